// Stand-in for the MSA OAID SDK (com.bun.miitmdid): id supplier interface.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
