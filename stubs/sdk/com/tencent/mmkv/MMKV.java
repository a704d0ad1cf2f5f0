// Stand-in for Tencent MMKV (the served build needs its native library): only the members this app
// calls. Values live in one file under the directory given to initialize; Parcelables are stored
// as the bytes android.os.Parcel marshals them to, so a decode returns a copy.
package com.tencent.mmkv;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final String TAG = "MMKV";
    private static final byte TYPE_INT = 0;
    private static final byte TYPE_STRING = 1;
    private static final byte TYPE_PARCELABLE = 2;

    private static String sRootDir;
    private static MMKV sDefault;

    private final File file;
    /**
     * Values are kept in a plain map that load fills once at construction and that put rewrites to
     * the file in full, whereas MMKV keeps its values in a memory-mapped file.
     */
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /**
     * Unlike MMKV, whose initialize loads its native library and sets up memory-mapped storage,
     * this stub only creates the directory and records it, and moving to another directory drops
     * the cached default instance.
     */
    public static synchronized String initialize(String rootDir) {
        new File(rootDir).mkdirs();
        if (!rootDir.equals(sRootDir)) {
            sDefault = null;
        }
        sRootDir = rootDir;
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (sRootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (sDefault == null) {
            sDefault = new MMKV(new File(sRootDir, "mmkv.default"));
        }
        return sDefault;
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return put(key, null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public synchronized int decodeInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public synchronized String getString(String key, String defValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes;
        synchronized (this) {
            Object value = values.get(key);
            if (!(value instanceof byte[])) {
                return null;
            }
            bytes = (byte[]) value;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "cannot decode " + key + " as " + tClass.getName(), e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * A null value removes the key. The whole store is written back on every change.
     */
    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object v = entry.getValue();
                if (v instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) v);
                } else if (v instanceof String) {
                    out.writeByte(TYPE_STRING);
                    byte[] bytes = ((String) v).getBytes("UTF-8");
                    out.writeInt(bytes.length);
                    out.write(bytes);
                } else {
                    out.writeByte(TYPE_PARCELABLE);
                    out.writeInt(((byte[]) v).length);
                    out.write((byte[]) v);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return false;
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                if (type == TYPE_INT) {
                    values.put(key, in.readInt());
                } else {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    values.put(key, type == TYPE_STRING ? new String(bytes, "UTF-8") : bytes);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
        }
    }
}
