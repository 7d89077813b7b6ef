package com.ixriria.infection.free;

/**
 * Codificación Base64 usada por SyncScores para la llave de validación.
 */
public class Base64 {
	
	/**
	 * Base64 estándar de los bytes de la cadena, sin saltos de línea.
	 */
	public static String encode(String s) {
		return android.util.Base64.encodeToString(s.getBytes(), android.util.Base64.NO_WRAP);
	}
}
