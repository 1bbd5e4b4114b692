package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stand-in server's accounts: registration, logins by password or MPIN, the profile and the device's token. */
public class Accounts {

    final MatkaServer server;
    /** The texts sent by SMS (Users/sendPassword, Users/sendOTP), each "mobile: text". */
    public final List<String> sms = new ArrayList<>();

    Accounts(MatkaServer server) {
        this.server = server;
        server.on("Users/register", (f, b) -> register(f));
        server.on("Users/registerWithReferCode", (f, b) -> register(f));
        server.on("Users/sendOTP", (f, b) -> send(f.get("mobile"), "Your OTP is " + f.get("otp")));
        server.on("Users/authenticate", (f, b) -> {
            Map<String, Object> user = server.user("userid", f.get("userid"));
            if (user == null || !user.get("password").equals(f.get("password"))) {
                return MatkaServer.response("error");
            }
            if (user.get("user_status").equals("deactive")) {
                return MatkaServer.response("deactive");
            }
            user.put("deviceId", f.get("deviceId"));
            return MatkaServer.response("success");
        });
        server.on("Users/authenticateMpin", (f, b) -> {
            Map<String, Object> user = server.user("deviceId", f.get("deviceId"));
            if (user == null || user.get("mpin").equals("") || !user.get("mpin").equals(f.get("mpin"))) {
                return MatkaServer.response("error");
            }
            return MatkaServer.response(user.get("user_status").equals("deactive") ? "deactive" : "success");
        });
        server.on("Users/getAllUser", (f, b) -> server.user("userid", f.get("userid")));
        server.on("Users/getAllUserDeviceId", (f, b) -> server.user("deviceId", f.get("deviceId")));
        server.on("Users/getUserByMobile", (f, b) -> {
            Map<String, Object> user = server.user("mobile", f.get("mobile"));
            return user == null ? null : Map.of("userid", user.get("userid"), "fname", user.get("fname"), "lname", user.get("lname"));
        });
        server.on("Users/checkusers", (f, b) -> {
            Map<String, Object> user = server.user("ur_id", f.get("ur_id"));
            return MatkaServer.response(user == null ? "deleted" : user.get("user_status"));
        });
        server.on("Users/sendPassword", (f, b) -> {
            Map<String, Object> user = server.user("mobile", f.get("mobile"));
            return user == null ? MatkaServer.response("error")
                    : send(f.get("mobile"), "Userid: " + user.get("userid") + " Password: " + user.get("password"));
        });
        update("updateMpin", "mpin", "mpin");
        update("insertRegistrationToken", "token", "token");
        update("updateBankDetail", "bank_name", "bank_name", "account_no", "bank_ac", "ifsc_code", "ifsc_code",
                "holder_name", "holder_name");
        update("updateAddressDetail", "address", "address", "city", "city", "pincode", "pincode");
        update("updatePaytm", "paytm", "paytm");
        update("updatePhonePe", "phone_pe", "phon_pe");
        update("updateGooglePay", "google_pay", "google_pay");
    }

    private Map<String, Object> register(Map<String, String> f) {
        for (String key : new String[] {"userid", "mobile", "deviceId"}) {
            if (server.user(key, f.get(key)) != null) {
                return MatkaServer.response("exist_" + key.replace("deviceId", "device"));
            }
        }
        Map<String, Object> user = server.addUser(f.get("fname"), f.get("lname"), f.get("mobile"), f.get("email"),
                f.get("userid"), f.get("password"), f.get("deviceId"));
        if (f.containsKey("refer_code")) {
            user.put("refer_code", f.get("refer_code"));
        }
        return MatkaServer.response("success");
    }

    private Map<String, Object> send(String mobile, String text) {
        sms.add(mobile + ": " + text);
        return MatkaServer.response("success");
    }

    /** A WebServiceModule call that stores form fields on the user of its ur_id: pairs of form key, user key. */
    private void update(String call, String... keys) {
        server.on("WebServiceModule/" + call, (f, b) -> {
            Map<String, Object> user = server.user("ur_id", f.get("ur_id"));
            for (int i = 0; i < keys.length; i += 2) {
                user.put(keys[i + 1], f.get(keys[i]));
            }
            return MatkaServer.response("success");
        });
    }

    /** Admin: blocks the user's account. */
    public void block(String userid) {
        synchronized (server) {
            server.user("userid", userid).put("user_status", "deactive");
        }
    }
}
