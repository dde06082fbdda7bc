/*
 * Exercises DateUtils: building a timestamp from a date part and a time part, cutting it to the
 * day, range and time-of-day comparisons, and two string formats. The second test then checks that
 * the formatters return the same strings when four threads call them at once, each with its own
 * timestamp.
 */
package com.f3p.commons;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void mergeConvertCompareAndFormat() {
		Calendar day = DateUtils.getCalendar(2024, Calendar.MARCH, 15);
		Calendar time = DateUtils.getCalendar(1970, Calendar.JANUARY, 1, 13, 45, 30);
		// The date comes from day (15 March 2024) and the time of day from time (13:45:30), so
		// merged must equal 2024-03-15 13:45:30.
		Timestamp ts = DateUtils.assembleDateTime(DateUtils.toTimestamp(day), DateUtils.toTimestamp(time));
		Calendar merged = DateUtils.toCalendar(ts);
		assertEquals(DateUtils.getCalendar(2024, Calendar.MARCH, 15, 13, 45, 30).getTimeInMillis(), merged.getTimeInMillis());
		// A null time part returns the same Timestamp instance, while a null date part gives null.
		assertSame(ts, DateUtils.assembleDateTime(ts, null));
		assertNull(DateUtils.assembleDateTime(null, ts));
		assertEquals(day.getTime(), DateUtils.getDay(ts));

		assertTrue(DateUtils.dateInRange(day, day, merged));
		assertFalse(DateUtils.dateInRange(merged, DateUtils.getCalendar(2024, Calendar.MARCH, 1), day));
		// only the time of day counts
		assertTrue(DateUtils.isTimeAfter(merged, DateUtils.getCalendar(2030, Calendar.JUNE, 1, 9, 0, 0)));
		assertFalse(DateUtils.isTimeBefore(merged, DateUtils.getCalendar(2030, Calendar.JUNE, 1, 9, 0, 0)));
		// 13:45:30 is before 14:00 even though the reference date is in 2000.
		assertTrue(DateUtils.isTimeBefore(merged, DateUtils.getCalendar(2000, Calendar.JUNE, 1, 14, 0, 0)));

		assertEquals("2024-03-15T13:45:30.000", DateUtils.getDateAsEDM(ts));
		// The ISO 8601 form ends with a four-digit zone offset that depends on the machine, so
		// only its pattern is checked.
		assertTrue(DateUtils.getDateAsISO8601(ts).matches("2024-03-15T13:45:30\\.000[+-]\\d{4}"));
	}

	@Test
	public void formatsFromSeveralThreads() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for (int t = 0; t < 4; t++) {
			// Each thread gets its own timestamp; for t = 2 that is year 2002, month index 2, day
			// 3, 02:02:02.
			final Timestamp ts = DateUtils.toTimestamp(DateUtils.getCalendar(2000 + t, t, t + 1, t, t, t));
			// The expected text is computed once, before the pool starts.
			final String expected = DateUtils.getDateAsEDM(ts);
			results.add(pool.submit(() -> {
				for (int i = 0; i < 20000; i++) {
					// Each ISO string must also begin with the EDM string, so both formatters are
					// checked against each other under concurrent use.
					if (!expected.equals(DateUtils.getDateAsEDM(ts)) || DateUtils.getDateAsISO8601(ts).indexOf(expected) != 0)
						return false;
				}
				return true;
			}));
		}
		for (Future<Boolean> result : results) {
			assertTrue(result.get());
		}
		pool.shutdown();
	}
}
