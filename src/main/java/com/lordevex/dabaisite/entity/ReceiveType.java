/*
 * Bean for a receive type: an id, a name, a delete flag and a separate reverse-delete string, each
 * behind a getter and setter.
 */
package com.lordevex.dabaisite.entity;

public class ReceiveType {

    private String receiveTypeId;
    private String receiveTypeName;
    private boolean isDelete;
    private String reverseDeleteStr;

    /**
     * The flag's accessors are isDelete and setDelete; reverseDeleteStr is set on its own, and
     * nothing here keeps it in step with the flag.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getReceiveTypeName() {
        return receiveTypeName;
    }

    public void setReceiveTypeName(String receiveTypeName) {
        this.receiveTypeName = receiveTypeName;
    }

    public String getReceiveTypeId() {
        return receiveTypeId;
    }

    public void setReceiveTypeId(String receiveTypeId) {
        this.receiveTypeId = receiveTypeId;
    }

    public String getReverseDeleteStr() {
        return reverseDeleteStr;
    }

    public void setReverseDeleteStr(String reverseDeleteStr) {
        this.reverseDeleteStr = reverseDeleteStr;
    }
}
