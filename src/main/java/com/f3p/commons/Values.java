package com.f3p.commons;

import java.text.FieldPosition;

/**
 * Commonly used values.
 */
public interface Values {

	/** Immutable empty string value */
	public static final String STRING_EMPTY = "";

	/** Integer equivalent to 0 */
	public static final Integer INT_ZERO = new Integer(0);
	
	/** Integer equivalent to 1 */
	public static final Integer INT_ONE = new Integer(1);
	
	/** FieldPosition for field 0 */
	public static final FieldPosition FIELDPOSITION_ZERO = new FieldPosition(0);

}
