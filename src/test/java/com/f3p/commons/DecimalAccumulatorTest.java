/*
 * Checks that DecimalAccumulator keeps exact values through add, sub and multiply, and rounds to
 * two decimals when a value is read and after a division, as the numbers below show.
 */
package com.f3p.commons;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

public class DecimalAccumulatorTest {

	@Test
	public void roundsOnlyOnReadAndDivide() {
		DecimalAccumulator acc = new DecimalAccumulator(2);
		acc.add(new BigDecimal("0.004"));
		acc.add(new BigDecimal("0.004"));
		// 0.004 + 0.004 = 0.008 is kept exact and read as 0.01; rounding each addend first would
		// give 0.00.
		assertEquals(new BigDecimal("0.01"), acc.getValue());

		acc.reset(BigDecimal.ONE);
		acc.sub(new BigDecimal("0.004"));
		acc.sub(new BigDecimal("0.004"));
		assertEquals(new BigDecimal("0.99"), acc.getValue());

		acc.reset(BigDecimal.ONE);
		acc.multiply(new BigDecimal("0.333"));
		acc.multiply(new BigDecimal("3"));
		assertEquals(new BigDecimal("1.00"), acc.getValue());

		acc.reset(BigDecimal.ONE);
		acc.divide(new BigDecimal("8"));
		acc.multiply(new BigDecimal("2"));
		// 1 / 8 = 0.125 is stored rounded as 0.13, so doubling gives 0.26 rather than 0.25.
		assertEquals(new BigDecimal("0.26"), acc.getValue());

		// reset rounds; reading mid-way does not round what is kept
		acc.reset(new BigDecimal("1.005"));
		assertEquals("1.01", acc.toString());
		acc.multiply(new BigDecimal("0.5"));
		// 1.01 × 0.5 = 0.505 reads as 0.51 but is kept whole, so the next doubling gives 1.01
		// rather than 1.02.
		assertEquals("0.51", acc.toString());
		assertEquals(new BigDecimal("0.51"), acc.getValue());
		acc.multiply(new BigDecimal("2"));
		assertEquals(new BigDecimal("1.01"), acc.getValue());
	}
}
