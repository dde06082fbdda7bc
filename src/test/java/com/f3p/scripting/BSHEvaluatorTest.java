/*
 * Checks that scripts using variables from the constructor map and from put are coerced to
 * booleans across comparisons, numbers, strings and null.
 */
package com.f3p.scripting;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

public class BSHEvaluatorTest {

	@Test
	public void scriptToBoolean() throws Exception {
		BSHEvaluator eval = new BSHEvaluator(Collections.<String, Object>singletonMap("x", 5));
		eval.put("y", 2);
		assertTrue(eval.eval("x > y"));
		assertFalse(eval.eval("x < y"));
		// With x=5 and y=2 this yields 3, expected true, while 0.5 below is expected false.
		assertTrue(eval.eval("x - y"));
		assertFalse(eval.eval("0.5"));
		assertTrue(eval.eval("\"a\""));
		assertFalse(eval.eval("\"\""));
		assertFalse(eval.eval("null"));
	}
}
