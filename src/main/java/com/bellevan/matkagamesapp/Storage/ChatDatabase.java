/*
 * Stores chat messages, one admin token/status record and per-user token/status records in a local
 * SQLite database with three tables. The admin and user insert methods first read existing rows,
 * insert when none is found and otherwise update in place. The getters loop over every row and
 * keep the last one's column. Seen-status updates and deletes find chat rows by sender, receiver
 * and timestamp, not by their generated chatId. Every reader takes columns by position, so the
 * column order in onCreate is part of their contract.
 */
package com.bellevan.matkagamesapp.Storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bellevan.matkagamesapp.Model.ChatConversation.ChatModel;

import java.util.ArrayList;
import java.util.List;

public class ChatDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "KgChatDb";
    public static final String TABLE_CHAT = "tblChat";
    public static final String TABLE_ADMIN = "tblAdmin";
    public static final String TABLE_USER_TOKEN = "tblUserToken";

    public ChatDatabase(Context context) {
        // Schema version 1; raising it triggers onUpgrade, which discards every stored row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Positions read elsewhere are 0 chatId, 1 senderId, 2 receiverId, 3 chatType, 4
        // chatMessage, 5 chatCaption, 6 isReply, 7 replyChatId, 8 and 9 the two seen statuses, 10
        // auth_key and 11 chatTimeStamp; adding a column anywhere but the end shifts them.
        db.execSQL("CREATE TABLE " + TABLE_CHAT + "(chatId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, senderId INTEGER, receiverId INTEGER, chatType TEXT, chatMessage TEXT, chatCaption TEXT,  isReply TEXT, replyChatId INTEGER, chatSenderSeenStatus TEXT, chatReceiverSeenStatus TEXT, auth_key TEXT, chatTimeStamp TEXT)");
        // adminToken sits at index 2 and status at index 3, the positions the admin methods read.
        db.execSQL("CREATE TABLE " + TABLE_ADMIN + "(adId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, adminId INTEGER, adminToken TEXT, status TEXT)");
        // token is index 2, the position read by insertUserStatus and getUserToken.
        db.execSQL("CREATE TABLE " + TABLE_USER_TOKEN + "(uId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ur_id INTEGER, token TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the tables instead of migrating them, then rebuilds the empty schema through
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADMIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_TOKEN);
        onCreate(db);
    }

    /**
     * Insert-or-update. For example, a first call with ("abc","on") finds no rows, so
     * adminAvailable stays "" and a row with adminId 0 is inserted. A second call with
     * ("xyz","off") reads "abc" and updates that row. Returns true on every path.
     */
    public boolean insertAdminStatus(String adminToken, String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ADMIN, null);
        String adminAvailable = "";
        // Keeps the token of the last row the cursor returns; an empty table leaves "".
        if (cursor.moveToFirst()) {
            do {
                adminAvailable = cursor.getString(2);
            } while (cursor.moveToNext());
        }
        if (adminAvailable.equals("")) {
            SQLiteDatabase db1 = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The string "0" goes into an INTEGER column, and SQLite type affinity stores it as
            // integer 0, which the WHERE adminId=0 of the update matches.
            values.put("adminId", "0");
            values.put("adminToken", adminToken);
            values.put("status", status);
            //Insert into table
            db1.insert(TABLE_ADMIN, null, values);
        } else {
            this.getWritableDatabase().execSQL("UPDATE " + TABLE_ADMIN + " SET adminToken=?, status=? WHERE adminId=0", new Object[]{adminToken, status});
        }
        return true;
    }

    /**
     * Returns the status of the last row the cursor yields, or "" when the table is empty.
     */
    public String getAdminStatus() {
        String status = "";
        SQLiteDatabase db1;
        db1 = this.getReadableDatabase();
        Cursor cursor = db1.rawQuery("SELECT * FROM " + TABLE_ADMIN, null);

        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(3);
            } while (cursor.moveToNext());
        }
        return status;
    }

    /**
     * Same scan as getAdminStatus but reads index 2, the token; returns "" when no admin row
     * exists.
     */
    public String getAdminToken() {
        String adminToken = "";
        SQLiteDatabase db1;
        db1 = this.getReadableDatabase();
        Cursor cursor = db1.rawQuery("SELECT * FROM " + TABLE_ADMIN, null);

        if (cursor.moveToFirst()) {
            do {
                adminToken = cursor.getString(2);
            } while (cursor.moveToNext());
        }
        return adminToken;
    }

    /**
     * Same insert-or-update scheme as insertAdminStatus, scoped to one ur_id. For uid 7 with no
     * row yet, a row is inserted; later calls for 7 update token and status on every row with
     * ur_id 7. Returns true on every path.
     */
    public boolean insertUserStatus(int uid, String token, String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_USER_TOKEN + " WHERE ur_id=" + uid, null);
        String urTokenAvailable = "";
        if (cursor.moveToFirst()) {
            do {
                urTokenAvailable = cursor.getString(2);
            } while (cursor.moveToNext());
        }
        if (urTokenAvailable.equals("")) {
            SQLiteDatabase db1 = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ur_id", uid);
            values.put("token", token);
            values.put("status", status);
            //Insert into table
            db1.insert(TABLE_USER_TOKEN, null, values);
        } else {
            this.getWritableDatabase().execSQL("UPDATE " + TABLE_USER_TOKEN + " SET token=?, status=? WHERE ur_id=" + uid, new Object[]{token, status});
        }
        return true;
    }

    /**
     * Returns the token of the last row with this ur_id, or "" when the user has none.
     */
    public String getUserToken(int uid) {
        String token = "";
        SQLiteDatabase db1;
        db1 = this.getReadableDatabase();
        Cursor cursor = db1.rawQuery("SELECT * FROM " + TABLE_USER_TOKEN + " WHERE ur_id=" + uid, null);
        if (cursor.moveToFirst()) {
            do {
                token = cursor.getString(2);
            } while (cursor.moveToNext());
        }
        return token;
    }

    /**
     * All ids arrive as strings; INTEGER affinity on senderId, receiverId and replyChatId stores
     * numeric text as integers, and AUTOINCREMENT assigns chatId. Returns true on every path.
     */
    public boolean insertChatData(String senderId, String receiverId, String chatType, String chatMessage, String chatCaption, String isReply, String replyChatId, String chatSenderSeenStatus, String chatReceiverSeenStatus, String authKey, String chatTimeStamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("senderId", senderId);
        values.put("receiverId", receiverId);
        values.put("chatType", chatType);
        values.put("chatMessage", chatMessage);
        values.put("chatCaption", chatCaption);
        values.put("isReply", isReply);
        values.put("replyChatId", replyChatId);
        values.put("chatSenderSeenStatus", chatSenderSeenStatus);
        values.put("chatReceiverSeenStatus", chatReceiverSeenStatus);
        values.put("auth_key", authKey);
        values.put("chatTimeStamp", chatTimeStamp);
        //Insert into table
        db.insert(TABLE_CHAT, null, values);

        return true;
    }

    /**
     * Builds one ChatModel per row in cursor order; an empty table gives an empty list. auth_key
     * at index 10 is not copied, and getString returns integer columns in their text form.
     */
    public List<ChatModel> getAllChatList() {
        List<ChatModel> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CHAT, null);
        if (cursor.moveToFirst()) {
            do {
                ChatModel chatData = new ChatModel();
                chatData.setChatId(cursor.getString(0));
                chatData.setSenderId(cursor.getString(1));
                chatData.setReceiverId(cursor.getString(2));
                chatData.setChatType(cursor.getString(3));
                chatData.setChatMessage(cursor.getString(4));
                chatData.setChatCaption(cursor.getString(5));
                chatData.setIsReply(cursor.getString(6));
                chatData.setReplyChatId(cursor.getString(7));
                chatData.setChatSenderSeenStatus(cursor.getString(8));
                chatData.setChatReceiverSeenStatus(cursor.getString(9));
                chatData.setChatTimeStamp(cursor.getString(11));
                list.add(chatData);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Updates every row matching the sender, receiver and timestamp triple, so all messages in the
     * same direction with equal timestamps change. Because those id columns have INTEGER affinity,
     * a bound "12" compares equal to a stored 12.
     */
    public boolean updateChatSeen(String senderId, String receiverId, String chatTimeStamp, String chatReceiverSeenStatus) {
        String updateQuery = "UPDATE " + TABLE_CHAT + " SET chatReceiverSeenStatus=? WHERE senderId=? AND receiverId=? AND chatTimeStamp=?";
        this.getWritableDatabase().execSQL(updateQuery, new Object[]{chatReceiverSeenStatus, senderId, receiverId, chatTimeStamp});
        return true;
    }

    /**
     * Marks only messages sent from senderId to receiverId; messages in the other direction need a
     * second call with the ids swapped.
     */
    public boolean updateChatSeenAll(String senderId, String receiverId, String chatReceiverSeenStatus) {
        String updateQuery = "UPDATE " + TABLE_CHAT + " SET chatReceiverSeenStatus=? WHERE senderId=? AND receiverId=?";
        this.getWritableDatabase().execSQL(updateQuery, new Object[]{chatReceiverSeenStatus, senderId, receiverId});
        return true;
    }

    /**
     * Removes every row matching the triple, so two messages in the same direction with the same
     * timestamp are both deleted.
     */
    public boolean deleteChatMessage(String senderId, String receiverId, String chatTimeStamp) {
        String deleteChatQuery = "DELETE FROM " + TABLE_CHAT + " WHERE senderId=? AND receiverId=? AND chatTimeStamp=?";
        this.getWritableDatabase().execSQL(deleteChatQuery, new Object[]{senderId, receiverId, chatTimeStamp});
        return true;
    }
}
