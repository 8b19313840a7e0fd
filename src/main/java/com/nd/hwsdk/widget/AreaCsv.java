/*
 * Loads a table of area records from the city.csv entry inside the zipped raw resource nd_res and
 * answers lookups on it. getInstance creates one shared instance, scans the zip entries, and
 * passes the stream, positioned at city.csv, to read. read decodes the bytes as GBK, splits each
 * line on commas and stores each line as a row of trimmed fields in mArray. Every query scans
 * mArray in file order through the getColumns and getColumn helpers: it matches one column against
 * a value and returns another. When no data was loaded, queries return empty results instead of
 * failing.
 */
package com.nd.hwsdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 读取zip文件中的地区信息，csv文件中每行格式为"地区编码,地区名称,父地区编码"
 */
public class AreaCsv {
    /**
     * instance负责存储AreaCsv的实例
     */
    private static AreaCsv instance = null;

    // 顺序存储所有行的信息，每行中存储csv文件每行的字段
    private Vector<Vector<String>> mArray;

    /**
     * 单例模式，获取AreaCsv实例。
     * @param context
     * @return AreaCsv实例；zip文件中没有city.csv的entry时实例中不含数据
     */
    static public AreaCsv getInstance(Context context) {
        // Later calls return the first instance and ignore their context, so the resource is read
        // only on the first call.
        if (instance != null) {
            return instance;
        }

        // The instance is stored before loading, so if an IOException interrupts reading it stays
        // cached with whatever rows, or none, were read.
        instance = new AreaCsv();
        try {
            Resources res = context.getResources();
            String packageName = context.getPackageName();
            // Resolves the raw resource named nd_res in the calling app's package by name at run
            // time.
            int resId = res.getIdentifier("nd_res", "raw", packageName);
            InputStream inStream = context.getResources().openRawResource(resId);
            ZipInputStream zipStream = new ZipInputStream(inStream);
            ZipEntry zipEntry;
            // getNextEntry positions the stream at that entry's data, so read consumes only
            // city.csv's bytes; if no entry has that name, mArray stays null.
            while ((zipEntry = zipStream.getNextEntry()) != null) {
                String szName = zipEntry.getName();
                if (szName.equals("city.csv")) {
                    instance.read(zipStream);
                    break;
                }
            }

            zipStream.close();
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private AreaCsv() {
        super();
    }

    /**
     * @return 返回第4列为"1"的所有area名称（省）
     */
    public List<String> getProvince() {
        // Column 3 is the fourth field, so only rows with at least four fields whose fourth field
        // is exactly "1" qualify, and their column 1 is collected. Example: row [11, A, 0, 1]
        // yields A, while a three-field row never matches. An empty result is padded to one empty
        // string, so callers always get at least one entry.
        List<String> array = getColumns(1, 3, "1");
        if (array.isEmpty()) {
            array.add("");
        }
        return array;
    }

    /**
     * @param province
     * @return 返回父area为指定地区的所有area名称，（市）
     */
    public List<String> getCity(String province) {
        // Two-step lookup: take column 0 of the first row whose column 1 equals province, then
        // collect column 1 of the rows whose column 2 equals that code. Example: rows [11, A, 0,
        // 1] and [1101, B, 11] give getCity("A") = [B]. An unmatched result is padded to [""].
        String provinceCode = getColumn(0, 1, province);
        List<String> array = getColumns(1, 2, provinceCode);
        if (array.isEmpty()) {
            array.add("");
        }
        return array;
    }

    /**
     * @param aArea
     * @return 返回指定area的areacode。如果为空或者无效，返回""
     */
    public String getCode(String aArea) {
        // Exact, case-sensitive match on column 1; when names repeat, the first row in file order
        // wins.
        String areaCode = getColumn(0, 1, aArea);
        return areaCode;
    }

    /**
     * @param aCode
     * @return 返回指定area名字
     */
    public String getArea(String aCode) {
        // Reverse of getCode: column 1 of the first row whose column 0 equals aCode, else "".
        String area = getColumn(1, 0, aCode);
        return area;
    }

    /**
     * 获取地区的名称
     * @param aProvinceCode 省的code
     * @param aCityCode 市的code
     * @return
     */
    public String getArea(String aProvinceCode, String aCityCode) {
        // Unlike the other lookups, a missing table is logged here before "" is returned.
        if (mArray == null) {
            Log.e("NdCommplatform Sdk",
                    "Please copy nd2_res.zip file to your project assets directory.");
            return "";
        }

        int len = mArray.size();
        for (int i = 0; i < len; ++i) {
            Vector<String> line = mArray.elementAt(i);
            // Matches the city code in column 0 and the parent code in column 2, ignoring case,
            // unlike the exact matches in the helpers; the first such row's name is returned.
            if (line.elementAt(0).equalsIgnoreCase(aCityCode) && line.elementAt(2).equalsIgnoreCase(aProvinceCode)) {
                return line.elementAt(1);
            }
        }
        return "";
    }

    /**
     * 读取inputStream中的所有信息，存到mArray
     * @param aStream
     * @return 读取到的有效行数
     * @throws IOException
     */
    private int read(InputStream aStream) throws IOException {
        // Each call replaces mArray with a fresh table; 32 is only the initial capacity.
        mArray = new Vector<Vector<String>>(32);
        String line;
        String[] sa;
        BufferedReader bf = new BufferedReader(new InputStreamReader(aStream, "gbk"));

        while ((line = bf.readLine()) != null) {
            // TextUtils.split returns an empty array for an empty line and keeps trailing empty
            // fields, so "a,b," gives three fields with the last one empty.
            sa = TextUtils.split(line, ",");
            if (sa.length == 0) {
                continue;
            }

            // A row is kept only if every field is non-empty before trimming; a field of spaces
            // passes this check and is stored as "" after trim.
            boolean isUsefulLine = true;
            for (int i = 0; i < sa.length; i++) {
                if (sa[i].length() == 0) {
                    isUsefulLine = false;
                    break;
                }
            }
            if (isUsefulLine) {
                // Rows keep however many fields their line had; the getColumns and getColumn
                // helpers size-check each index before reading it.
                Vector<String> v = new Vector<String>(4);
                for (int i = 0; i < sa.length; i++) {
                    v.add(sa[i].trim());
                }
                mArray.add(v);
            }
        }

        bf.close();
        // Returns the count of kept rows; getInstance does not use it.
        return mArray.size();
    }

    /**
     * 获取列数等于little_bound的行中filterColumn列的元素
     * @param filterColumn
     * @param little_bound
     * @return
     */
    private List<String> getColumns(int filterColumn, int little_bound) {
        // little_bound must equal the row's field count exactly; for example (1, 3) returns column
        // 1 of every three-field row.
        ArrayList<String> array = new ArrayList<String>(8);
        if (mArray != null) {
            for (int i = 0, len = mArray.size(); i < len; ++i) {
                Vector<String> line = mArray.elementAt(i);
                if (line.size() == little_bound && line.size() > filterColumn)
                    array.add(line.elementAt(filterColumn));
            }
        }
        return array;
    }

    /**
     * 从mArray获取columnIndex列中column_cmp=cmp的元素
     * @param columnIndex
     * @param columnCmpIndex
     * @param aCmp
     * @return
     */
    private List<String> getColumns(int columnIndex, int columnCmpIndex, String aCmp) {
        ArrayList<String> array = new ArrayList<String>(8);

        if (mArray != null) {
            for (int i = 0, len = mArray.size(); i < len; ++i) {
                Vector<String> line = mArray.elementAt(i);
                // Short rows are skipped instead of being indexed, and a null aCmp matches
                // nothing.
                if (line.size() > columnCmpIndex && line.size() > columnIndex
                        && line.elementAt(columnCmpIndex).equals(aCmp)) {
                    array.add(line.elementAt(columnIndex));
                }
            }
        }
        return array;
    }

    /**
     * 获取指定field的元素
     * @param columnIndex
     * @param columnCmpIndex
     * @param aCmp
     * @return
     */
    private String getColumn(int columnIndex, int columnCmpIndex, String aCmp) {
        if (mArray != null) {
            for (int i = 0, len = mArray.size(); i < len; ++i) {
                Vector<String> line = mArray.elementAt(i);
                // Same rule as getColumns but returns on the first match in file order; "" means
                // no match or no data.
                if (line.size() > columnCmpIndex && line.size() > columnIndex
                        && line.elementAt(columnCmpIndex).equals(aCmp))
                    return line.elementAt(columnIndex);
            }
        }
        return "";
    }

    /**
     * 通过行列索引访问一个元素，返回值始终为""
     * @param columnIndex
     * @param row
     * @return
     */
    private String getColumn(int columnIndex, int row) {
        if (mArray != null) {
            if (mArray.size() > row) {
                mArray.elementAt(row).elementAt(columnIndex);
            }
        }
        return "";
    }
}
