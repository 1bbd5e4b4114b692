/*
 * A player account: login id, password and MPIN, contact and name, bank and payment handles,
 * address, status and device id, plus the numeric ur_id. Only the constructor sets the fields, and
 * there are no setters, so a changed account needs a new User. When Gson fills it, each field
 * takes the JSON key of the same name, so renaming a field breaks that mapping.
 */
package com.bellevan.matkagamesapp.Model;

public class User {
    /**
     * The only int field. Gson leaves it at 0 when the key is missing, which tells callers that no
     * id came back.
     */
    int ur_id;
    String userid;
    String password;
    String mobile;
    String email;
    String fname;
    String lname;
    String bank_ac;
    String ifsc_code;
    String bank_name;
    String holder_name;
    String paytm;
    String phon_pe;
    String google_pay;
    String address;
    String city;
    String pincode;
    String user_status;
    String deviceId;
    String mpin;

    /**
     * ur_id is declared first but passed last, after mpin. Every other argument follows field
     * order, so a call that mixes up adjacent Strings still compiles and misfiles them.
     */
    public User(String userid, String password, String mobile, String email, String fname, String lname, String bank_ac, String ifsc_code, String bank_name, String holder_name, String paytm, String phon_pe, String google_pay, String address, String city, String pincode, String user_status, String deviceId, String mpin, int ur_id) {
        this.userid = userid;
        this.password = password;
        this.mobile = mobile;
        this.email = email;
        this.fname = fname;
        this.lname = lname;
        this.bank_ac = bank_ac;
        this.ifsc_code = ifsc_code;
        this.bank_name = bank_name;
        this.holder_name = holder_name;
        this.paytm = paytm;
        this.phon_pe = phon_pe;
        this.google_pay = google_pay;
        this.address = address;
        this.city = city;
        this.pincode = pincode;
        this.user_status = user_status;
        this.deviceId = deviceId;
        this.mpin = mpin;
        this.ur_id = ur_id;
    }

    public int getUr_id() {
        return ur_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getPassword() {
        return password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getBank_ac() {
        return bank_ac;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getHolder_name() {
        return holder_name;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getPhon_pe() {
        return phon_pe;
    }

    public String getGoogle_pay() {
        return google_pay;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMpin() {
        return mpin;
    }
}
