/*
 * Declares an empty class with no fields or methods.
 */
package com.ixriria.infection.free;

public class ScoreParser 
{
}
