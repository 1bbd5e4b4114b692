/*
 * Callbacks from a chat list to delete one message or to jump to the message it replies to.
 */
package com.bellevan.matkagamesapp.SpecialClesses;

public interface ChatListener {
    void deleteChat(String senderId, String receiverId, String chatTimeStamp, String chatType, String chatId, String chatMessage, String deleteBy);

    void gotoRecyclerView(String replyChatId);
}
