package com.f3p.commons;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Provides basic arithmetic for <code>BigDecimal</code> with deferred rounding: the scale is applied
 * when the value is read with <code>getValue</code>, and by <code>divide</code>.
 */
public class DecimalAccumulator
{
	/**
	 * accumulator--kept unrounded except by <code>divide</code> and <code>reset</code>.  When <code>getValue</code>
	 * is called the scale is applied to the value returned.
	 */
	private BigDecimal value;

	/** scale to be applied to this accumulator */
	private int scale;

	/**
	 * Construct a Accumulator.  A new instance of <code>BigDecimal</code> is created with value of zero.
	 * @param scale the scale to be applied to this accumulator
	 */
	public DecimalAccumulator(int scale) {
		this(BigDecimal.ZERO);
		this.scale = scale;
	}

	/**
	 * Construct an Accumulator from a BigDecimal.
	 * @param bdValue Initial value, value will be unscaled, raw
	 */
	public DecimalAccumulator(BigDecimal bdValue) {
		value = bdValue;
		scale = bdValue.scale();
	}
	
	/**
	 * Add bdDelta into the accumulator, the resulting total value is not scaled or rounded.
	 * @param bdDelta amount to be added to accumulator
	 */
	public void add(BigDecimal bdDelta) {
		value = value.add(bdDelta);
	}

	/**
	 * Multiply the accumulator by bdM.  The result is not rounded.
	 * @param bdM multiplier
	 */
	public void multiply(BigDecimal bdM) {
		value = value.multiply(bdM);
	}
	
	/**
	 * Divide the accumulator by bdD.  The result is rounded half-up to the accumulator's scale.
	 * @param bdD divisor
	 */
	public void divide(BigDecimal bdD) {
		value = value.divide(bdD, scale, RoundingMode.HALF_UP);
	}

	/**
	 * Subtract bdDelta from the accumulator, the resulting total value is not rounded.
	 * @param bdDelta amount to be subtracted from accumulator
	 */
	public void sub(BigDecimal bdDelta) {
		value = value.subtract(bdDelta);
	}

	public BigDecimal getValue() {
		return value.setScale(scale, RoundingMode.HALF_UP);
	}

	public void reset(BigDecimal bdNewVal) {
		value = bdNewVal.setScale(scale, RoundingMode.HALF_UP);
	}

	@Override
	public String toString() {
		return getValue().toString();
	}

	public int getScale() {
		return scale;
	}

	public void setScale (int scale) {
		this.scale = scale;
	}
	
}
