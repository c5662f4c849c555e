// Stand-in for the COSW NFC SDK's NfcConstant: foreground-dispatch filter and tech lists for ISO-DEP / NFC-A cards.
package com.cosw.nfcsdk;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

public class NfcConstant {
    public static final IntentFilter[] FILTERS = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
    public static final String[][] TECHLISTS = {{IsoDep.class.getName()}, {NfcA.class.getName()}};
}
