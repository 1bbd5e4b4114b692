package server;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's Chats part: each player's conversation with the admin ("0") and its messages. */
public class Chats {

    static final String[] KEYS = {"senderId", "receiverId", "chatType", "chatMessage", "chatCaption", "isReply",
            "replyChatId", "chatSenderSeenStatus", "chatReceiverSeenStatus", "chatTimeStamp"};
    final MatkaServer server;
    /** The conversation id of each player's ur_id. */
    final Map<String, String> conversations = new LinkedHashMap<>();
    /** Each a map of the app's ChatModel keys and its conId; deleteBy is "by" or "both" once deleted. */
    final List<Map<String, String>> messages = new ArrayList<>();
    String adminStatus = "Offline";

    Chats(MatkaServer server) {
        this.server = server;
        server.on("Chats/getConId", (f, b) -> MatkaServer.response(conId(f.get("playerId"))));
        server.on("Chats/getAllChats", (f, b) -> Map.of("chatModelList", chats(f.get("conId"))));
        server.on("Chats/sendChats", (f, b) -> MatkaServer.response(add(f) ? "success" : "error"));
        server.on("Chats/deleteChat", (f, b) -> {
            messages.stream().filter(m -> m.get("chatId").equals(f.get("chatId"))).forEach(m -> m.put("deleteBy", f.get("by")));
            return MatkaServer.response("success");
        });
        server.on("Chats/updateChatSeenStatusAll", (f, b) -> {
            messages.stream().filter(m -> m.get("conId").equals(f.get("conId")) && !m.get("receiverId").equals("0"))
                    .forEach(m -> m.put("chatReceiverSeenStatus", f.get("status")));
            return MatkaServer.response("success");
        });
        server.on("Chats/getPlayerStatus", (f, b) -> MatkaServer.response(adminStatus));
        server.on("AdminWebServices/getUserToken", (f, b) -> {
            Map<String, Object> user = server.user("ur_id", f.get("ur_id"));
            return Map.of("token", user == null || user.get("token") == null ? "" : user.get("token"), "auth_key", "");
        });
        server.on("AdminWebServices/getAdminToken", (f, b) -> Map.of("token", "admin-token", "auth_key", "admin-auth-key"));
        server.on("AdminWebServices/sendNotificationSingling", (f, b) -> MatkaServer.response("success"));
    }

    String conId(String ur_id) {
        return conversations.computeIfAbsent(ur_id, id -> String.valueOf(conversations.size() + 1));
    }

    List<Map<String, String>> chats(String conId) {
        List<Map<String, String>> chats = new ArrayList<>();
        messages.stream().filter(m -> m.get("conId").equals(conId) && m.get("deleteBy").isEmpty()).forEach(chats::add);
        chats.sort(Comparator.comparingLong(m -> Long.parseLong(m.get("chatTimeStamp"))));
        return chats;
    }

    /** Stores a message sent in a known conversation. */
    boolean add(Map<String, String> form) {
        if (!conversations.containsValue(form.get("conId"))) {
            return false;
        }
        Map<String, String> message = new LinkedHashMap<>();
        message.put("chatId", String.valueOf(messages.size() + 1));
        for (String key : KEYS) {
            message.put(key, form.getOrDefault(key, ""));
        }
        message.put("deleteBy", "");
        message.put("conId", form.get("conId"));
        messages.add(message);
        return true;
    }

    /** Admin: a text message to the player, in the player's conversation, pushed to the player's device. */
    public void reply(String userid, String text) {
        synchronized (server) {
            String player = String.valueOf(server.user("userid", userid).get("ur_id"));
            add(Map.of("conId", conId(player), "senderId", "0", "receiverId", player, "chatType", "text",
                    "chatMessage", text, "chatSenderSeenStatus", "seen", "chatReceiverSeenStatus", "pending",
                    "chatTimeStamp", String.valueOf(System.currentTimeMillis())));
            push(player, "msgReceiver", text);
        }
    }

    /** Pushes the title and msg, as FCM data, to the player's device: the token that the app registered, if any. */
    private void push(String ur_id, String title, String msg) {
        Object token = server.user("ur_id", ur_id).get("token");
        if (token != null && !token.toString().isEmpty()) {
            FirebaseMessagingService.send(token.toString(), Map.of("title", title, "msg", msg));
        }
    }

    /** Admin: the player's messages as stored, the deleted ones too. */
    public List<Map<String, String>> messages(String userid) {
        synchronized (server) {
            String conId = conId(String.valueOf(server.user("userid", userid).get("ur_id")));
            List<Map<String, String>> list = new ArrayList<>();
            messages.stream().filter(m -> m.get("conId").equals(conId)).forEach(list::add);
            return list;
        }
    }

    /** Admin: the status that the players see of the admin ("Online", "Offline"...), pushed to the players who chat. */
    public void setAdminStatus(String status) {
        synchronized (server) {
            adminStatus = status;
            conversations.keySet().forEach(player -> push(player, "StatusChange", status.toLowerCase()));
        }
    }
}
