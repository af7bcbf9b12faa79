/*
 * Serializable holder for one phone contact; name and phone are fixed at construction, while
 * sortKey and pinyin stay null until set.
 */
package com.dallanex.mcharge;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    private String name;
    private String phone;
    /**
     * ContactComparator compares it and LetterSelectListener takes its first character, so it must
     * be set before either runs.
     */
    private String sortKey;
    private String pinyin;

    public ContactInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getPhone() {
        return phone;
    }

    public String getSortKey() {
        return sortKey;
    }
}
