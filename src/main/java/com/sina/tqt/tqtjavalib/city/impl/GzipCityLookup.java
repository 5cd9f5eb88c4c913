/*
 * Loads the city list by gunzipping the data source stream, decoding it as UTF-8 and scanning it
 * one char at a time into a CityNode tree whose leaves are CityRecords. It returns the name-keyed
 * record map and the tree root as a two-element array, the shape BaseCityLookup expects.
 * setDataSource has to be called before the first query.
 */
package com.sina.tqt.tqtjavalib.city.impl;

import com.sina.tqt.api.util.StreamUtils;
import com.sina.tqt.tqtjavalib.city.CityLookup;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public class GzipCityLookup extends BaseCityLookup {
    GzipCityLookup() {
    }

    /**
     * Returns the one shared instance held by LookupHolder.
     */
    public static CityLookup getProvider() {
        return LookupHolder.provider;
    }

    @Override
    protected Object[] loadData() {
        Object[] result;
        // Reuses the cached array while its weak referent is alive; otherwise the whole stream is
        // parsed again.
        if (this.cache != null) {
            result = (Object[]) this.cache.get();
        } else {
            result = null;
        }
        if (result == null) {
            HashMap cityMap = new HashMap();
            StringBuilder readBuf = new StringBuilder();
            // current is the node being filled, root the first node read
            CityNode current = null;
            CityNode root = null;
            GZIPInputStream is = null;
            try {
                is = new GZIPInputStream(new BufferedInputStream(this.dataSource.openCityListStream()));
                byte[] data = StreamUtils.readAll(is);
                is.close();
                String content = new String(data, "utf8");
                // '{' opens a node, '}' closes it, ';' ends a city record
                int i = 0;
                // E.g. "r#t#c{A#k#c#t#e#1#2;}" gives a root node r with one record child A, and
                // cityMap maps A to that record.
                while (i < content.length()) {
                    char c = content.charAt(i);
                    if (c == '}') {
                        // After the root's '}' current is null again, so a later '{' starts an
                        // unlinked top node while root keeps the first one.
                        current = (CityNode) current.getParent();
                    } else if (c == '{') {
                        CityNode node = new CityNode(readBuf.toString());
                        readBuf = new StringBuilder();
                        if (current != null) {
                            current.addChild(node);
                            node.setParent(current);
                        }
                        if (root == null) {
                            root = node;
                        }
                        current = node;
                    } else if (c == ';') {
                        CityRecord record = new CityRecord(readBuf.toString());
                        readBuf = new StringBuilder();
                        current.addChild(record);
                        record.setParent(current);
                        // Keyed by name, so a later record with the same name replaces the earlier
                        // one in the map, though both stay in the tree.
                        cityMap.put(record.getName(), record);
                    } else {
                        readBuf.append(c);
                    }
                    i++;
                }
            } catch (Exception e) {
                // Any failure, including a missing data source, is only printed; the records
                // parsed so far are still returned.
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(is);
            }
            // Index 0 is the map and index 1 the root, which stays null if no '{' was read.
            result = new Object[]{cityMap, root};
        }
        return result;
    }
}
