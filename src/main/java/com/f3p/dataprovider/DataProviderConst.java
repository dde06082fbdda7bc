package com.f3p.dataprovider;

/**
 * Costanti comuni ai DataProvider.
 */
public interface DataProviderConst {
}
