package com.example.com.lyka.SetGet;

/**
 * One sender (name and number) in the answer of sender/sender; check is the client-only selection
 * flag.
 */
public class SenderDetail {
    private String senderid = "";
    private String sendername = "";
    private String senderno = "";
    private boolean check;

    public String getSenderid() {
        return senderid;
    }

    public String getSendername() {
        return sendername;
    }

    public String getSenderno() {
        return senderno;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
