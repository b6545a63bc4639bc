/*
 * Holds one courier option as five Strings: shipping charge, courier id and name, pin code and
 * url. Each starts as an empty string, so getters return empty text rather than null until set.
 */
package com.example.com.lyka.SetGet;

public class CourierDetail {
    /**
     * The charge is text; callers parse it before adding it to any total.
     */
    private  String  shippingcharge="";
    private  String  courier_id="";
    private  String  pin_code="";
    private  String  courier_name="";
    private  String  url="";

    public String getShippingcharge()
    {
        return shippingcharge;
    }

    public void setShippingcharge(String shippingcharge)
    {
        this.shippingcharge=shippingcharge;
    }

    public String getCourier_id()
    {
        return courier_id;
    }

    public void setCourier_id(String courier_id)
    {
        this.courier_id=courier_id;
    }

    public String getPin_code()
    {
        return pin_code;
    }

    public void setPin_code(String pin_code)
    {
        this.pin_code=pin_code;
    }

    public String getCourier_name()
    {
        return courier_name;
    }

    public void setCourier_name(String courier_name)
    {
        this.courier_name=courier_name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url=url;
    }
}
