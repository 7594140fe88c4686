/*
 * Holds a code with its display label as a mutable pair. Identity rests on the code alone, so a
 * list lookup such as indexOf matches on the code whatever the label says.
 */
package com.fr.gather_1.lib.comm.entity;

/**
 * A code and its label, as shown in spinners; toString gives the label.
 */
public class LableValue {

    /**
     * The code is the entry's identity, since equals and hashCode read only this field; changing
     * it on an entry held in a hash set or used as a map key makes it unreachable there.
     */
    private String codeKey;
    private String codeValue;

    public LableValue() {
    }

    public LableValue(String codeKey, String codeValue) {
        this.codeKey = codeKey;
        this.codeValue = codeValue;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    /**
     * Two entries are equal when their codes are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LableValue)) {
            return false;
        }
        String otherKey = ((LableValue) o).codeKey;
        // Compares codes without failing on null, and two null codes count as equal; for example
        // ("01","Yes") equals ("01","Ja").
        return codeKey == null ? otherKey == null : codeKey.equals(otherKey);
    }

    @Override
    public int hashCode() {
        // Hashes only the code, matching equals; a null code hashes to 0.
        return codeKey == null ? 0 : codeKey.hashCode();
    }

    @Override
    public String toString() {
        // A null label prints as empty text rather than "null".
        return codeValue == null ? "" : codeValue;
    }
}
