/*
 * Shows a conversation's messages in a RecyclerView, giving each message one of eight row layouts
 * according to its content kind (plain text, image, text reply, or image reply) and according to
 * whether the current user sent it. getItemViewType reads the logged-in user from SharedPrefrense
 * and compares that user's id with each message's sender id. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder sends each holder to a per-type configure
 * method. Those methods fill in text, images, a formatted time and a delivery-status icon, and
 * they pass long presses and reply taps to the ChatListener. Two shared helpers turn Base64
 * strings into bitmaps and epoch-millisecond strings into clock times.
 */
package com.bellevan.matkagamesapp.Adapter.Chats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.matkagamesapp.Model.ChatConversation.ChatModel;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.ChatListener;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list, stored as given and not copied, so every position used below indexes into
     * whatever the list holds at that moment.
     */
    List<ChatModel> chatModelList;
    Context context;
    /**
     * Refreshed from shared preferences on each getItemViewType call and read only there, so a
     * change of logged-in user takes effect the next time a type is computed.
     */
    User user;
    ChatListener chatListener;


    /**
     * Kept as a field rather than a local, so each onCreateViewHolder call overwrites the holder
     * left by the previous call.
     */
    RecyclerView.ViewHolder viewHolder;

    /**
     * Odd constants mark messages whose sender id matches the current user and even constants mark
     * the other party's messages, in pairs for the chatType values "text", "image", "isReply" and
     * "isReplyImage".
     */
    private static final int CHAT_SENDER_TEXT = 1;
    private static final int CHAT_RECEIVER_TEXT = 2;

    private static final int CHAT_SENDER_IMAGE = 3;
    private static final int CHAT_RECEIVER_IMAGE = 4;

    private static final int CHAT_SENDER_IS_REPLY = 5;
    private static final int CHAT_RECEIVER_IS_REPLY = 6;

    private static final int CHAT_SENDER_IS_REPLY_IMAGE = 7;
    private static final int CHAT_RECEIVER_IS_REPLY_IMAGE = 8;


    /**
     * Stores references only and loads no user here, because getItemViewType fetches the current
     * user itself.
     */
    public ChatAdapter(Context context, List<ChatModel> chatModelList, ChatListener chatListener) {
        this.context = context;
        this.chatModelList = chatModelList;
        this.chatListener = chatListener;

    }

    /**
     * The type depends on both chatType and sender, and the id is compared as a string built by ""
     * + id. For example, a message with chatType "image" and senderId "42", seen by a user whose
     * id is 42, compares "42" with "42" and gets CHAT_SENDER_IMAGE (3). Any other chatType falls
     * through to RecyclerView.Adapter's default, which returns 0.
     */
    @Override
    public int getItemViewType(int position) {

        user = SharedPrefrense.getmInstance(context).getUser();

        // equals is called on getChatType() and on getSenderId(), so both must be non-null for
        // every item in the list.
        if (chatModelList.get(position).getChatType().equals("text")) {

            if (chatModelList.get(position).getSenderId().equals("" + user.getUr_id())) {

                return CHAT_SENDER_TEXT;

            } else {
                return CHAT_RECEIVER_TEXT;
            }
        } else if (chatModelList.get(position).getChatType().equals("image")) {
            if (chatModelList.get(position).getSenderId().equals("" + user.getUr_id())) {

                return CHAT_SENDER_IMAGE;

            } else {
                return CHAT_RECEIVER_IMAGE;
            }
        } else if (chatModelList.get(position).getChatType().equals("isReply")) {
            if (chatModelList.get(position).getSenderId().equals("" + user.getUr_id())) {

                return CHAT_SENDER_IS_REPLY;

            } else {
                return CHAT_RECEIVER_IS_REPLY;
            }
        } else if (chatModelList.get(position).getChatType().equals("isReplyImage")) {
            if (chatModelList.get(position).getSenderId().equals("" + user.getUr_id())) {

                return CHAT_SENDER_IS_REPLY_IMAGE;

            } else {
                return CHAT_RECEIVER_IS_REPLY_IMAGE;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Inflates with the parent passed in but attachToRoot set to false, which applies the row
     * root's layout params and lets RecyclerView attach the view itself. The holder class for each
     * type must expose the view ids that the matching configure method uses.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case CHAT_SENDER_TEXT:
                View chat_sender_text_view = layoutInflater.inflate(R.layout.chat_sender_text_layout, parent, false);
                viewHolder = new ChatSenderTextHolder(chat_sender_text_view);
                break;

            case CHAT_RECEIVER_TEXT:
                View chat_receiver_text_view = layoutInflater.inflate(R.layout.chat_receiver_text_layout, parent, false);
                viewHolder = new ChatReceiverTextHolder(chat_receiver_text_view);
                break;

            case CHAT_SENDER_IMAGE:
                View chat_sender_image_view = layoutInflater.inflate(R.layout.chat_sender_image_layout, parent, false);
                viewHolder = new ChatSenderImageHolder(chat_sender_image_view);
                break;

            case CHAT_RECEIVER_IMAGE:
                View chat_receiver_image_view = layoutInflater.inflate(R.layout.chat_receiver_image_layout, parent, false);
                viewHolder = new ChatReceiverImageHolder(chat_receiver_image_view);
                break;

            case CHAT_SENDER_IS_REPLY:
                View chat_sender_is_reply_view = layoutInflater.inflate(R.layout.chat_sender_isreply_layout, parent, false);
                viewHolder = new ChatSenderIsReplyHolder(chat_sender_is_reply_view);
                break;

            case CHAT_RECEIVER_IS_REPLY:
                View chat_receiver_is_reply_view = layoutInflater.inflate(R.layout.chat_receiver_isreply_layout, parent, false);
                viewHolder = new ChatReceiverIsReplyHolder(chat_receiver_is_reply_view);
                break;

            case CHAT_SENDER_IS_REPLY_IMAGE:
                View chat_sender_is_reply_image_view = layoutInflater.inflate(R.layout.chat_sender_isimagereply_layout, parent, false);
                viewHolder = new ChatSenderIsImageReplyHolder(chat_sender_is_reply_image_view);
                break;

            case CHAT_RECEIVER_IS_REPLY_IMAGE:
                View chat_receiver_is_reply_image_view = layoutInflater.inflate(R.layout.chat_receiver_isimagereply_layout, parent, false);
                viewHolder = new ChatReceiverIsImageReplyHolder(chat_receiver_is_reply_image_view);
                break;
        }

        return viewHolder;

    }

    /**
     * Switches on the holder's own recorded view type instead of recomputing it from the list.
     * Each cast matches the holder class that onCreateViewHolder builds for the same constant.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case CHAT_SENDER_TEXT:
                ChatSenderHolderConfigure((ChatSenderTextHolder) holder, position);
                break;

            case CHAT_RECEIVER_TEXT:
                ChatReceiverHolderConfigure((ChatReceiverTextHolder) holder, position);
                break;
            case CHAT_SENDER_IMAGE:
                ChatSenderImageHolderConfigure((ChatSenderImageHolder) holder, position);
                break;

            case CHAT_RECEIVER_IMAGE:
                ChatReceiverImageHolderConfigure((ChatReceiverImageHolder) holder, position);
                break;

            case CHAT_SENDER_IS_REPLY:
                ChatSenderIsReplyHolderConfigure((ChatSenderIsReplyHolder) holder, position);
                break;

            case CHAT_RECEIVER_IS_REPLY:
                ChatReceiverIsReplyHolderConfigure((ChatReceiverIsReplyHolder) holder, position);
                break;

            case CHAT_SENDER_IS_REPLY_IMAGE:
                ChatSenderIsImageReplyHolderConfigure((ChatSenderIsImageReplyHolder) holder, position);
                break;

            case CHAT_RECEIVER_IS_REPLY_IMAGE:
                ChatReceiverIsImageReplyHolderConfigure((ChatReceiverIsImageReplyHolder) holder, position);
                break;
        }
    }

    /**
     * For the user's own text messages the icon follows the receiver's seen status: "pending"
     * shows ic_open, "sent" ic_deliverd, "deliver" ic_done_all and "seen" ic_baseline_done_all_24.
     * No other value sets an icon, so the ImageView keeps the drawable it already had.
     */
    private void ChatSenderHolderConfigure(ChatSenderTextHolder chatSenderTextHolder, int position) {

        chatSenderTextHolder.chat_message.setText(chatModelList.get(position).getChatMessage());
        chatSenderTextHolder.chat_time.setText(convertTimeStamp(chatModelList.get(position).getChatTimeStamp()));

        if (chatModelList.get(position).getChatReceiverSeenStatus().equals("pending")) {

            chatSenderTextHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_open));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("sent")) {

            chatSenderTextHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deliverd));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("deliver")) {

            chatSenderTextHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("seen")) {

            chatSenderTextHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_done_all_24));

        }

        // The listener uses the position passed to this bind. It forwards the sender, receiver,
        // timestamp, type, id and message text, with the scope "both" for a message the user sent.
        // Returning true consumes the long press.
        chatSenderTextHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                chatListener.deleteChat(chatModelList.get(position).getSenderId(), chatModelList.get(position).getReceiverId(), chatModelList.get(position).getChatTimeStamp(), chatModelList.get(position).getChatType(), chatModelList.get(position).getChatId(), chatModelList.get(position).getChatMessage(), "both");

                return true;
            }
        });

    }

    /**
     * Mirrors the sender text row, but reads getChatSenderSeenStatus for the icon and passes the
     * delete scope "me", because this message came from the other party.
     */
    private void ChatReceiverHolderConfigure(ChatReceiverTextHolder chatReceiverTextHolder, int position) {

        chatReceiverTextHolder.chat_message.setText(chatModelList.get(position).getChatMessage());
        chatReceiverTextHolder.chat_time.setText(convertTimeStamp(chatModelList.get(position).getChatTimeStamp()));

        if (chatModelList.get(position).getChatSenderSeenStatus().equals("pending")) {

            chatReceiverTextHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_open));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("sent")) {

            chatReceiverTextHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deliverd));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("deliver")) {

            chatReceiverTextHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("seen")) {

            chatReceiverTextHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_done_all_24));
        }


        // The scope is "me" here, unlike "both" for the user's own rows; the listener decides what
        // each scope deletes.
        chatReceiverTextHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                chatListener.deleteChat(chatModelList.get(position).getSenderId(), chatModelList.get(position).getReceiverId(), chatModelList.get(position).getChatTimeStamp(), chatModelList.get(position).getChatType(), chatModelList.get(position).getChatId(), chatModelList.get(position).getChatMessage(), "me");

                return true;
            }
        });

    }

    /**
     * For image messages, getChatMessage holds Base64 image data rather than text, and
     * convertBitmapImage decodes it on every bind.
     */
    private void ChatSenderImageHolderConfigure(ChatSenderImageHolder chatSenderImageHolder, int position) {

        chatSenderImageHolder.chat_img.setImageBitmap(convertBitmapImage(chatModelList.get(position).getChatMessage()));
        chatSenderImageHolder.chat_time.setText(convertTimeStamp(chatModelList.get(position).getChatTimeStamp()));

        if (chatModelList.get(position).getChatReceiverSeenStatus().equals("pending")) {

            chatSenderImageHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_open));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("sent")) {

            chatSenderImageHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deliverd));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("deliver")) {

            chatSenderImageHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("seen")) {

            chatSenderImageHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_done_all_24));

        }

        // Same delete call as the text rows; for this type the message argument is the Base64
        // image string.
        chatSenderImageHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                chatListener.deleteChat(chatModelList.get(position).getSenderId(), chatModelList.get(position).getReceiverId(), chatModelList.get(position).getChatTimeStamp(), chatModelList.get(position).getChatType(), chatModelList.get(position).getChatId(), chatModelList.get(position).getChatMessage(), "both");

                return true;
            }
        });

    }

    /**
     * The other party's image message: it is decoded the same way as the sender image row, its
     * icon comes from the sender seen status, and its delete scope is "me".
     */
    private void ChatReceiverImageHolderConfigure(ChatReceiverImageHolder chatReceiverImageHolder, int position) {

        chatReceiverImageHolder.chat_img.setImageBitmap(convertBitmapImage(chatModelList.get(position).getChatMessage()));
        chatReceiverImageHolder.chat_time.setText(convertTimeStamp(chatModelList.get(position).getChatTimeStamp()));

        if (chatModelList.get(position).getChatSenderSeenStatus().equals("pending")) {

            chatReceiverImageHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_open));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("sent")) {

            chatReceiverImageHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deliverd));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("deliver")) {

            chatReceiverImageHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("seen")) {

            chatReceiverImageHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_done_all_24));

        }

        chatReceiverImageHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                chatListener.deleteChat(chatModelList.get(position).getSenderId(), chatModelList.get(position).getReceiverId(), chatModelList.get(position).getChatTimeStamp(), chatModelList.get(position).getChatType(), chatModelList.get(position).getChatId(), chatModelList.get(position).getChatMessage(), "me");

                return true;
            }
        });

    }

    /**
     * Shows both the reply text and getIsReply, which for this type is the quoted text of the
     * earlier message, in is_reply_tv.
     */
    private void ChatSenderIsReplyHolderConfigure(ChatSenderIsReplyHolder chatSenderIsReplyHolder, int position) {

        chatSenderIsReplyHolder.chat_message.setText(chatModelList.get(position).getChatMessage());
        chatSenderIsReplyHolder.chat_time.setText(convertTimeStamp(chatModelList.get(position).getChatTimeStamp()));

        chatSenderIsReplyHolder.is_reply_tv.setText(chatModelList.get(position).getIsReply());

        if (chatModelList.get(position).getChatReceiverSeenStatus().equals("pending")) {

            chatSenderIsReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_open));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("sent")) {

            chatSenderIsReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deliverd));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("deliver")) {

            chatSenderIsReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("seen")) {

            chatSenderIsReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_done_all_24));

        }

        // Tapping the quoted text passes getReplyChatId to the listener's gotoRecyclerView. The
        // listener receives the quoted message's id, not a list position.
        chatSenderIsReplyHolder.is_reply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chatListener.gotoRecyclerView(chatModelList.get(position).getReplyChatId());
            }
        });

        chatSenderIsReplyHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                chatListener.deleteChat(chatModelList.get(position).getSenderId(), chatModelList.get(position).getReceiverId(), chatModelList.get(position).getChatTimeStamp(), chatModelList.get(position).getChatType(), chatModelList.get(position).getChatId(), chatModelList.get(position).getChatMessage(), "both");

                return true;
            }
        });

    }

    /**
     * Receiver-side text reply. It binds the same fields as the sender reply row, but uses the
     * sender seen status for the icon and "me" as the delete scope.
     */
    private void ChatReceiverIsReplyHolderConfigure(ChatReceiverIsReplyHolder chatReceiverIsReplyHolder, int position) {

        chatReceiverIsReplyHolder.chat_message.setText(chatModelList.get(position).getChatMessage());
        chatReceiverIsReplyHolder.chat_time.setText(convertTimeStamp(chatModelList.get(position).getChatTimeStamp()));

        chatReceiverIsReplyHolder.is_reply_tv.setText(chatModelList.get(position).getIsReply());

        if (chatModelList.get(position).getChatSenderSeenStatus().equals("pending")) {

            chatReceiverIsReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_open));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("sent")) {

            chatReceiverIsReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deliverd));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("deliver")) {

            chatReceiverIsReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("seen")) {

            chatReceiverIsReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_done_all_24));

        }

        chatReceiverIsReplyHolder.is_reply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chatListener.gotoRecyclerView(chatModelList.get(position).getReplyChatId());
            }
        });

        chatReceiverIsReplyHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                chatListener.deleteChat(chatModelList.get(position).getSenderId(), chatModelList.get(position).getReceiverId(), chatModelList.get(position).getChatTimeStamp(), chatModelList.get(position).getChatType(), chatModelList.get(position).getChatId(), chatModelList.get(position).getChatMessage(), "me");

                return true;
            }
        });

    }

    /**
     * In an image reply, chat_message holds the new text and getIsReply holds the quoted image as
     * Base64, which is decoded into reply_chat_image.
     */
    private void ChatSenderIsImageReplyHolderConfigure(ChatSenderIsImageReplyHolder chatSenderIsImageReplyHolder, int position) {

        chatSenderIsImageReplyHolder.chat_message.setText(chatModelList.get(position).getChatMessage());
        chatSenderIsImageReplyHolder.chat_time.setText(convertTimeStamp(chatModelList.get(position).getChatTimeStamp()));
        chatSenderIsImageReplyHolder.reply_chat_image.setImageBitmap(convertBitmapImage(chatModelList.get(position).getIsReply()));

        if (chatModelList.get(position).getChatReceiverSeenStatus().equals("pending")) {

            chatSenderIsImageReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_open));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("sent")) {

            chatSenderIsImageReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deliverd));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("deliver")) {

            chatSenderIsImageReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all));

        } else if (chatModelList.get(position).getChatReceiverSeenStatus().equals("seen")) {

            chatSenderIsImageReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_done_all_24));

        }

        // The quoted image, rather than a text view, is the tap target that asks the listener to
        // move to the replied-to message.
        chatSenderIsImageReplyHolder.reply_chat_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chatListener.gotoRecyclerView(chatModelList.get(position).getReplyChatId());
            }
        });

        chatSenderIsImageReplyHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                chatListener.deleteChat(chatModelList.get(position).getSenderId(), chatModelList.get(position).getReceiverId(), chatModelList.get(position).getChatTimeStamp(), chatModelList.get(position).getChatType(), chatModelList.get(position).getChatId(), chatModelList.get(position).getChatMessage(), "both");

                return true;
            }
        });

    }

    /**
     * Receiver-side image reply: quoted image, tap-to-jump and delete are wired as in the sender
     * version, with the sender seen status and the "me" scope.
     */
    private void ChatReceiverIsImageReplyHolderConfigure(ChatReceiverIsImageReplyHolder chatReceiverIsImageReplyHolder, int position) {

        chatReceiverIsImageReplyHolder.chat_message.setText(chatModelList.get(position).getChatMessage());
        chatReceiverIsImageReplyHolder.chat_time.setText(convertTimeStamp(chatModelList.get(position).getChatTimeStamp()));
        chatReceiverIsImageReplyHolder.reply_chat_image.setImageBitmap(convertBitmapImage(chatModelList.get(position).getIsReply()));

        if (chatModelList.get(position).getChatSenderSeenStatus().equals("pending")) {

            chatReceiverIsImageReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_open));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("sent")) {

            chatReceiverIsImageReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_deliverd));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("deliver")) {

            chatReceiverIsImageReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_all));

        } else if (chatModelList.get(position).getChatSenderSeenStatus().equals("seen")) {

            chatReceiverIsImageReplyHolder.delivery_status.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_done_all_24));

        }

        chatReceiverIsImageReplyHolder.reply_chat_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chatListener.gotoRecyclerView(chatModelList.get(position).getReplyChatId());
            }
        });

        chatReceiverIsImageReplyHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                chatListener.deleteChat(chatModelList.get(position).getSenderId(), chatModelList.get(position).getReceiverId(), chatModelList.get(position).getChatTimeStamp(), chatModelList.get(position).getChatType(), chatModelList.get(position).getChatId(), chatModelList.get(position).getChatMessage(), "me");

                return true;
            }
        });
    }

    /**
     * Android's Base64.decode throws IllegalArgumentException on malformed input.
     * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, and
     * setImageBitmap(null) then leaves the ImageView empty.
     */
    private Bitmap convertBitmapImage(String base64Str) {

        byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);

        return BitmapFactory.decodeByteArray(decodedBytes, 0,
                decodedBytes.length);
    }

    /**
     * Treats the string as milliseconds since the epoch, so a non-numeric value makes
     * Long.parseLong throw NumberFormatException. It formats the time as a 12-hour clock in the
     * device's default locale and time zone. For example, "0" in a UTC zone gives "12:00 am" or
     * "12:00 AM", depending on the locale, and toUpperCase turns both into "12:00 AM".
     */
    private String convertTimeStamp(String realTime) {

        String time = null;

        long realTime_long = Long.parseLong(realTime);

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // binds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");

        time = simpleDateFormat.format(new Date(realTime_long)).toUpperCase();


        return time;
    }

    /**
     * The row count is the list's current size, so the caller must notify the adapter after
     * changing the list for RecyclerView to see the change.
     */
    @Override
    public int getItemCount() {
        return chatModelList.size();
    }

    /**
     * Each holder looks up its views by id once, when it is created, so rebinding a recycled row
     * only sets values. Text rows share the ids chat_message, chat_time and delivery_status.
     */
    public static class ChatSenderTextHolder extends RecyclerView.ViewHolder {

        TextView chat_message, chat_time;
        ImageView delivery_status;

        public ChatSenderTextHolder(@NonNull View itemView) {
            super(itemView);

            chat_message = itemView.findViewById(R.id.chat_message);
            chat_time = itemView.findViewById(R.id.chat_time);
            delivery_status = itemView.findViewById(R.id.delivery_status);
        }
    }

    public static class ChatReceiverTextHolder extends RecyclerView.ViewHolder {

        TextView chat_message, chat_time;
        ImageView delivery_status;

        public ChatReceiverTextHolder(@NonNull View itemView) {
            super(itemView);

            chat_message = itemView.findViewById(R.id.chat_message);
            chat_time = itemView.findViewById(R.id.chat_time);
            delivery_status = itemView.findViewById(R.id.delivery_status);
        }
    }

    /**
     * Image rows have no chat_message view; the picture goes into chat_img instead.
     */
    public static class ChatSenderImageHolder extends RecyclerView.ViewHolder {

        TextView chat_time;
        ImageView delivery_status, chat_img;

        public ChatSenderImageHolder(@NonNull View itemView) {
            super(itemView);

            chat_img = itemView.findViewById(R.id.chat_img);
            chat_time = itemView.findViewById(R.id.chat_time);
            delivery_status = itemView.findViewById(R.id.delivery_status);
        }
    }

    public static class ChatReceiverImageHolder extends RecyclerView.ViewHolder {

        TextView chat_time;
        ImageView delivery_status, chat_img;

        public ChatReceiverImageHolder(@NonNull View itemView) {
            super(itemView);

            chat_img = itemView.findViewById(R.id.chat_img);
            chat_time = itemView.findViewById(R.id.chat_time);
            delivery_status = itemView.findViewById(R.id.delivery_status);
        }
    }

    /**
     * Reply rows add is_reply_tv for the quoted text, which is also the tap target for jumping to
     * the original message.
     */
    public static class ChatSenderIsReplyHolder extends RecyclerView.ViewHolder {

        TextView chat_message, is_reply_tv, chat_time;
        ImageView delivery_status;

        public ChatSenderIsReplyHolder(@NonNull View itemView) {
            super(itemView);

            chat_message = itemView.findViewById(R.id.chat_message);
            is_reply_tv = itemView.findViewById(R.id.is_reply_tv);
            chat_time = itemView.findViewById(R.id.chat_time);
            delivery_status = itemView.findViewById(R.id.delivery_status);
        }
    }

    public static class ChatReceiverIsReplyHolder extends RecyclerView.ViewHolder {

        TextView chat_message, is_reply_tv, chat_time;
        ImageView delivery_status;

        public ChatReceiverIsReplyHolder(@NonNull View itemView) {
            super(itemView);

            chat_message = itemView.findViewById(R.id.chat_message);
            is_reply_tv = itemView.findViewById(R.id.is_reply_tv);
            chat_time = itemView.findViewById(R.id.chat_time);
            delivery_status = itemView.findViewById(R.id.delivery_status);
        }
    }

    /**
     * Image-reply rows have reply_chat_image for the quoted picture, next to the usual text, time
     * and status views.
     */
    public static class ChatSenderIsImageReplyHolder extends RecyclerView.ViewHolder {

        TextView chat_message, chat_time;
        ImageView reply_chat_image, delivery_status;

        public ChatSenderIsImageReplyHolder(@NonNull View itemView) {
            super(itemView);

            chat_message = itemView.findViewById(R.id.chat_message);
            chat_time = itemView.findViewById(R.id.chat_time);
            reply_chat_image = itemView.findViewById(R.id.reply_chat_image);
            delivery_status = itemView.findViewById(R.id.delivery_status);
        }
    }

    public static class ChatReceiverIsImageReplyHolder extends RecyclerView.ViewHolder {

        TextView chat_message, chat_time;
        ImageView reply_chat_image, delivery_status;

        public ChatReceiverIsImageReplyHolder(@NonNull View itemView) {
            super(itemView);

            chat_message = itemView.findViewById(R.id.chat_message);
            chat_time = itemView.findViewById(R.id.chat_time);
            reply_chat_image = itemView.findViewById(R.id.reply_chat_image);
            delivery_status = itemView.findViewById(R.id.delivery_status);
        }
    }
}
