/*
 * Holds one sizecolor id and name together with a quantity, all three Strings that stay null until
 * set.
 */
package com.example.com.lyka.SetGet;

public class Type {
    private String sizecolor_id;
    private String sizecolor_name;
    /**
     * Kept as text rather than int, so a caller must parse it before comparing it with a count.
     */
    private String quantity;

    public String getSizecolor_id()
    {
        return sizecolor_id;
    }

    public void setSizecolor_id(String sizecolor_id)
    {
        this.sizecolor_id=sizecolor_id;
    }

    public String getSizecolor_name()
    {
        return sizecolor_name;
    }

    public void setSizecolor_name(String sizecolor_name)
    {
        this.sizecolor_name=sizecolor_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
