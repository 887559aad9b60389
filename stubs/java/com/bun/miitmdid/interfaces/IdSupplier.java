// Stand-in for com.bun.miitmdid.interfaces.IdSupplier (MSA device-id SDK, not served).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
