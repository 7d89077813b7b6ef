/*
 * Checks DBHelper's score tables against the Robolectric application's database. Each mode has its
 * own table, and each table starts with a seed row of 100. newHigh admits any score while a table
 * has fewer than MAX_SCORES rows, and after that only a score above the lowest row. getScores
 * lists rows highest first.
 */
package com.ixriria.infection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	private final DBHelper _dbh = new DBHelper(RuntimeEnvironment.getApplication());

	@Test
	public void aScoreQualifiesWhileTheTableHasRoomThenOnlyAboveTheLowest() {
		// each table starts with one seed row of 100
		assertEquals(1, _dbh.getCount(1));
		assertTrue(_dbh.newHigh(0, 1));
		for (int i = 0; i < 9; i++)
			_dbh.insert("Ana", 200 + i, 1);
		// The seed row plus nine more rows of 200 to 208 fill the table. The lowest row is then
		// the seed's 100, so 99 and 100 fail and 101 passes.
		assertEquals(DBHelper.MAX_SCORES, _dbh.getCount(1));
		assertFalse(_dbh.newHigh(99, 1));
		assertFalse(_dbh.newHigh(100, 1));
		assertTrue(_dbh.newHigh(101, 1));
		// the other tables are apart
		assertTrue(_dbh.newHigh(0, 3));
	}

	@Test
	public void scoresComeHighestFirstAndAnyOtherModeUsesTheNormalTable() {
		_dbh.insert("Ana", 300, 2);
		_dbh.insert("Bob", 50, 7);
		// Modes 0 and 7 both fall to the normal table, as mode 2 does. All three rows therefore
		// come back together, ordered 300, 100, 50.
		Cursor c = _dbh.getScores(0);
		String names = "";
		while (c.moveToNext())
			names += c.getString(1) + ":" + c.getInt(2) + " ";
		assertEquals("Ana:300 Infection:100 Bob:50 ", names);
		_dbh.delAll(5);
		assertEquals(0, _dbh.getCount(2));
		assertEquals(1, _dbh.getCount(1));
		assertEquals(1, _dbh.getCount(3));
	}
}
