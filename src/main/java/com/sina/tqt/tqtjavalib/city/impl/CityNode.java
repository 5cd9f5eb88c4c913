/*
 * A node of the city tree: a key#tag#code#extra header, a parent link and an ordered child list.
 * GzipCityLookup builds the tree by constructing nodes from text and linking them with addChild
 * and setParent. toString writes a node and its whole subtree back out in brace-nested form, with
 * the flag bits rendered by encodeFlags.
 */
package com.sina.tqt.tqtjavalib.city.impl;

import com.sina.tqt.tqtjavalib.city.Keyed;

import java.util.ArrayList;
import java.util.Iterator;

class CityNode implements Keyed {
    /**
     * Holds CityNode instances only; addChild casts, so any other Keyed type fails with
     * ClassCastException.
     */
    protected ArrayList children;
    protected String code;
    protected CityNode parent;
    /**
     * Bit set read by encodeFlags; it starts at 0, which encodes to an empty string.
     */
    protected int flags;
    protected String extra;
    protected String key;
    protected String tag;

    CityNode() {
        this.key = "";
        this.code = "";
        this.tag = "";
        this.extra = "";
        this.children = new ArrayList();
        this.flags = 0;
    }

    CityNode(String line) {
        this.key = "";
        this.code = "";
        this.tag = "";
        this.extra = "";
        this.children = new ArrayList();
        this.flags = 0;
        // split drops trailing empty fields, so "k#t#c#" gives three items and extra falls back to
        // an empty string; a line with no '#' yields one item and leaves every field empty.
        String[] items = line.split("#");
        if (items.length > 1) {
            setKey(items[0]);
            setTag(items[1]);
            setCode(items[2]);
            if (items.length > 3) {
                setExtra(items[3]);
            } else {
                setExtra("");
            }
        }
    }

    void addChild(Keyed child) {
        this.children.add((CityNode) child);
    }

    @Override
    public String getKey() {
        return this.key;
    }

    void setParent(Keyed node) {
        this.parent = (CityNode) node;
    }

    void setKey(String key) {
        this.key = key;
    }

    void setCode(String code) {
        this.code = code;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    public String getCode() {
        return this.code;
    }

    void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTag() {
        return this.tag;
    }

    public String getExtra() {
        return this.extra;
    }

    public Keyed getParent() {
        return this.parent;
    }

    // Lists the set bits of the 16-bit flags, highest bit first
    protected String encodeFlags() {
        // Pads the binary form to 16 chars so index i stands for bit 15-i; e.g. flags 257 gives
        // 0000000100000001, so index 7 appends self; and index 15 appends jp;, giving self;jp;.
        StringBuilder bits = new StringBuilder(Integer.toBinaryString(this.flags));
        while (bits.length() < 16) {
            bits.insert(0, "0");
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            boolean flag = false;
            if (bits.charAt(i) == '1') {
                flag = true;
            }
            if (flag) {
                // Indexes 0 to 6 all append the same E; token.
                switch (i) {
                    case 0:
                        builder.append("E;");
                        break;
                    case 1:
                        builder.append("E;");
                        break;
                    case 2:
                        builder.append("E;");
                        break;
                    case 3:
                        builder.append("E;");
                        break;
                    case 4:
                        builder.append("E;");
                        break;
                    case 5:
                        builder.append("E;");
                        break;
                    case 6:
                        builder.append("E;");
                        break;
                    case 7:
                        builder.append("self;");
                        break;
                    case 8:
                        builder.append("p;");
                        break;
                    case 9:
                        builder.append("s;");
                        break;
                    case 10:
                        builder.append("n;");
                        break;
                    case 11:
                        builder.append("cc;");
                        break;
                    case 12:
                        builder.append("en;");
                        break;
                    case 13:
                        builder.append("cn;");
                        break;
                    case 14:
                        builder.append("py;");
                        break;
                    case 15:
                        builder.append("jp;");
                        break;
                }
            }
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A node with no key, such as one read from a line with no '#', writes only the opening
        // brace and its flags.
        if (this.key == null || this.key.length() == 0) {
            builder.append("{" + encodeFlags() + "\r\n");
        } else {
            builder.append(this.key + "#" + this.tag + "#" + this.code + "#" + this.extra + "{" + encodeFlags() + "\r\n");
        }
        // Children are written in insertion order, each recursing through its own toString, so
        // nesting in the output follows depth in the tree.
        Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            builder.append(((CityNode) iterator.next()).toString());
        }
        return builder.append("}\r\n").toString();
    }
}
