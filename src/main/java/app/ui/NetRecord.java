package app.ui;

// One row that NetRecordStore writes: fourteen column values and the key they are encrypted with
public class NetRecord {
    private final String encryptionKey;
    private final String[] values = new String[14];

    public NetRecord(String encryptionKey, String... columnValues) {
        this.encryptionKey = encryptionKey;
        System.arraycopy(columnValues, 0, values, 0, Math.min(columnValues.length, values.length));
    }

    public String getEncryptionKey() { return encryptionKey; }
    public String getColumn1Value() { return values[0]; }
    public String getColumn2Value() { return values[1]; }
    public String getColumn3Value() { return values[2]; }
    public String getColumn4Value() { return values[3]; }
    public String getColumn5Value() { return values[4]; }
    public String getColumn6Value() { return values[5]; }
    public String getColumn7Value() { return values[6]; }
    public String getColumn8Value() { return values[7]; }
    public String getColumn9Value() { return values[8]; }
    public String getColumn10Value() { return values[9]; }
    public String getColumn11Value() { return values[10]; }
    public String getColumn12Value() { return values[11]; }
    public String getColumn13Value() { return values[12]; }
    public String getColumn14Value() { return values[13]; }
}
