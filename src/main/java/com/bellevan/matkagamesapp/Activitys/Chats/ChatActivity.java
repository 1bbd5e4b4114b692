/*
 * Runs a chat screen between the signed-in user and an admin side whose receiver id is fixed at
 * "0". On create it asks the server for a conversation id, and that response loads the message
 * list, marks messages seen and reads the admin's status. Push tokens for sender and receiver
 * arrive through asynchronous Retrofit callbacks into fields and are re-requested before most
 * sends, so each request carries whatever values earlier responses already stored. Text or Base64
 * JPEG images are appended locally, posted, and the list is reloaded from the server on success.
 * Local broadcasts on "ChatReceiver", received between onStart and onStop, trigger reloads or
 * status text changes, while ChatListener callbacks open a reply/delete sheet.
 */
package com.bellevan.matkagamesapp.Activitys.Chats;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bellevan.matkagamesapp.Adapter.Chats.ChatAdapter;
import com.bellevan.matkagamesapp.Api.NetworkClient;
import com.bellevan.matkagamesapp.Model.ChatConversation.ChatModel;
import com.bellevan.matkagamesapp.Model.ChatConversation.ChatModelList;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.TokenModel;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.R;
import com.bellevan.matkagamesapp.SpecialClesses.ChatListener;
import com.bellevan.matkagamesapp.Storage.ChatDatabase;
import com.bellevan.matkagamesapp.Storage.SharedPrefrense;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own ChatListener: the same instance is passed to every ChatAdapter built here, so
 * deleteChat and gotoRecyclerView are driven from the list rows.
 */
public class ChatActivity extends AppCompatActivity implements ChatListener {
  /**
   * Shared by the gallery chooser and the camera capture; onActivityResult tells them apart only
   * by whether photoUri is set.
   */
  private static  final int  CAMERA_REQUEST_CODE=100;
  TextView status;
  RelativeLayout go_back;
  RelativeLayout attechment;
  RelativeLayout camera;
  ChatAdapter chatAdapter;

  User user;
  FloatingActionButton send_button;
  RecyclerView chat_recycler_view;
  List<ChatModel> chatModelListList;
  ChatDatabase mDatabase;
  EditText chat_message;
  TextView reply_chat;
  ImageView reply_close,reply_image;
  /**
   * Token fields start empty and are filled only when token responses arrive, so a request sent
   * before then carries "" in their place.
   */
  String senderToken="";
  String receiverToken="";
  String receiverAuthKey="";
  /**
   * Reply state is set by the sheet's reply option and cleared both by reply_close and after every
   * send.
   */
  boolean isReply=false;
  String replyChatId;
  String replyChatMessage;
  SwipeRefreshLayout swipe_refresh;
  RelativeLayout replySystem;
  /**
   * An empty conId means no conversation is known yet; the send button, getAdminStatus and
   * seenChatMessage all check for it.
   */
  String conId="",senderId="",receiverId="";
  /**
   * Non-null only after the camera button; the gallery button resets it to null so the chooser's
   * returned Uri is used instead.
   */
  Uri photoUri;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat);
   // Must run before any view field is touched below.
   inits();
   // The stored user must exist, since its ur_id is read straight away for senderId and the
   // requests.
   user  =  SharedPrefrense.getmInstance(this).getUser();
    mDatabase = new ChatDatabase(this);
    chat_recycler_view.setLayoutManager(new LinearLayoutManager(this));
    chatModelListList=new ArrayList<>();
    senderId  =String.valueOf(user.getUr_id());
    receiverId="0";
    getConId(user.getUr_id());

   // conId is still "" at this point because getConId answers later, so this call shows "Offline";
   // the getConId callback calls it again once the id is known.
   getAdminStatus();
    // getSenderToken and getUserToken both fetch the same user's token into senderToken.
    getSenderToken();
    getReceiverToken();
    getUserToken(user.getUr_id());
   go_back.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
       onBackPressed();
     }
   });

   swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
     @Override
     public void onRefresh() {
       // Stops the spinner at once; the reload finishes in the background and replaces the adapter
       // when it arrives.
       swipe_refresh.setRefreshing(false);
       LoadChatMessage(conId);
     }
   });
   attechment.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
       // Clears any Uri left from an earlier camera capture so the picked image is read instead.
       photoUri=null;
       Intent intent=new Intent();
       intent.setType("image/*");
       intent.setAction(Intent.ACTION_GET_CONTENT);
       startActivityForResult(Intent.createChooser(intent,"Select Image"),CAMERA_REQUEST_CODE);
     }
   });
   camera.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
       Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
       // Every capture writes to the same cache file through the FileProvider authority,
       // overwriting the previous photo.
       photoUri=FileProvider.getUriForFile(ChatActivity.this,"com.bellevan.matkagamesapp.provider",new File(getCacheDir(),"photo.jpg"));
       intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
       startActivityForResult(intent,CAMERA_REQUEST_CODE);
     }
   });
   reply_close.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
       isReply=false;
       replyChatId="";
       replyChatMessage="";
       reply_chat.setText("");
       replySystem.setVisibility(View.GONE);
     }
   });

   chat_message.addTextChangedListener(new TextWatcher() {
     @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

     }

     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {
       // Attachment and camera buttons show only while the input is empty, and hide as soon as any
       // text is present.
       if (chat_message.getText().toString().equals("")){
         attechment.setVisibility(View.VISIBLE);
         camera.setVisibility(View.VISIBLE);
       }else {
         attechment.setVisibility(View.GONE);
         camera.setVisibility(View.GONE);
       }
      // Each edit fires onTextChanged and then afterTextChanged, so every change sends two status
      // notifications, "typing" followed by "online".
      sendUserStatus("typing");

     }

     @Override
     public void afterTextChanged(Editable s) {
       sendUserStatus("online");
     }
   });

   send_button.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {

       // Without a conversation id the message is not sent yet: the id is fetched and performClick
       // re-enters this handler; if the server returns "" nothing is sent and nothing is shown.
       if (conId.equals("")){

         NetworkClient.getmInstance().getApi().getConId("0", String.valueOf(user.getUr_id())).enqueue(new Callback<ResultResponse>() {
           @Override
           public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
            if (response.body() != null) {
             conId=response.body().getResponse();
             if (!conId.equals("")){
               send_button.performClick();
             }
            }
           }

           @Override
           public void onFailure(Call<ResultResponse> call, Throwable t) {

           }
         });
         return;
       }
       String chat=  chat_message.getText().toString();
       // Only an exactly empty string is rejected; whitespace-only text is sent.
       if (chat.equals("")){
         Toast.makeText(ChatActivity.this, "Please Type Any Message", Toast.LENGTH_SHORT).show();
       }else {
         sendMessage(chat,"text");
       }
     }
   });




}


  /**
   * Stores the conversation id and then, in order, loads its messages, marks them seen and
   * refreshes the admin status; a failure or empty body leaves conId as "".
   */
  private void getConId(int ur_id) {

    NetworkClient.getmInstance().getApi().getConId("0", String.valueOf(ur_id)).enqueue(new Callback<ResultResponse>() {
      @Override
      public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
        if (response.body() != null) {
          conId=response.body().getResponse();
          LoadChatMessage(conId);
          seenChatMessage();
          getAdminStatus();
        }
      }

      @Override
      public void onFailure(Call<ResultResponse> call, Throwable t) {

      }
    });
  }

  /**
   * Shows the status string the server returns for the admin in this conversation, or "Offline"
   * when no conversation id exists yet.
   */
  private void getAdminStatus() {
     if (!conId.equals("")){

       NetworkClient.getmInstance().getApi().getPlayerStatus(conId,"admin").enqueue(new Callback<ResultResponse>() {
         @Override
         public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
           if (response.body() != null) {
             status.setText(response.body().getResponse());
           }
         }

         @Override
         public void onFailure(Call<ResultResponse> call, Throwable t) {

         }
       });
     }else {
       status.setText("Offline");
     }
  }


  /**
   * Builds a JSON payload with senderId, receiverId "0" and the status, and sends it with the
   * title "StatusChange", the same title broadcastReceiver turns into the status text. The token
   * requests just above answer later, so this call uses the tokens stored by earlier responses.
   */
  private void sendUserStatus(String userStatus) {
    getReceiverToken();
    getUserToken(user.getUr_id());
    JSONObject object=new JSONObject();
    try {
      object.put("senderId",""+user.getUr_id());
      object.put("receiverId","0");
      object.put("status",userStatus);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    NetworkClient.getmInstance().getApi().sendNotificationForSingling(""+userStatus,""+object.toString(),
            senderToken,
            receiverToken,
            "StatusChange").enqueue(new Callback<ResultResponse>() {
      @Override
      public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

      }

      @Override
      public void onFailure(Call<ResultResponse> call, Throwable t) {

      }
    });
  }

  /**
   * Same request as getSenderToken, also writing senderToken, but ignoring failures.
   */
  private void getUserToken(int ur_id) {
    NetworkClient.getmInstance().getApi().getUserToken(String.valueOf(ur_id)).enqueue(new Callback<TokenModel>() {
      @Override
      public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
        if (response.body() != null) {
          senderToken=response.body().getToken();
        }
      }

      @Override
      public void onFailure(Call<TokenModel> call, Throwable t) {

      }
    });
  }

  /**
   * Stores the admin's push token as receiverToken together with its auth key.
   */
  private void getReceiverToken() {
    NetworkClient.getmInstance().getApi().getAdminToken().enqueue(new Callback<TokenModel>() {
      @Override
      public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
        if (response.body() != null) {
          receiverToken=response.body().getToken();
          receiverAuthKey=response.body().getAuth_key();
        }
      }

      @Override
      public void onFailure(Call<TokenModel> call, Throwable t) {

      }
    });
  }

  /**
   * Appends the message locally before posting it. Both chatId and the timestamp are the same
   * millisecond string, the receiver status starts "pending" and the sender's "seen", and reply
   * fields are empty. The local row stays until a later reload replaces the list.
   */
  private void sendMessage(String chat,String chatType) {
    getReceiverToken();
    getSenderToken();
    String timeStamp=String.valueOf(System.currentTimeMillis());
    ChatModel chatModel=new ChatModel();
    chatModel.setChatId(timeStamp);
    chatModel.setSenderId(senderId);
    chatModel.setReceiverId(receiverId);
    chatModel.setChatType(chatType);
    chatModel.setChatMessage(chat);
    chatModel.setChatCaption("");
    chatModel.setIsReply("");
    chatModel.setReplyChatId("");
    chatModel.setChatReceiverSeenStatus("pending");
    chatModel.setChatSenderSeenStatus("seen");
    chatModel.setChatTimeStamp(timeStamp);
    chatModel.setDeleteBy("");
    chatModelListList.add(chatModel);
    LoadInAdapter();
    // Arguments are positional, so their order must match the API method. The title "msgReceiver"
    // is the same one broadcastReceiver answers by reloading the list.
    NetworkClient.getmInstance().getApi().sendChats(""+conId,
            ""+senderId,
            ""+receiverId,
            ""+chatType,
            ""+chat,
            "",
            "",
            "",
            "seen",
            "pending",
            ""+timeStamp,
            ""+senderToken,
            ""+receiverToken,
            "Chat",
            "msgReceiver",
            ""
    ).enqueue(new Callback<ResultResponse>() {
      @Override
      public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
        // Only a "success" response triggers the reload that replaces the locally appended row
        // with the server's copy.
        if (response.body() != null && response.body().getResponse().equals("success")){
          LoadChatMessage(conId);
        }
      }

      @Override
      public void onFailure(Call<ResultResponse> call, Throwable t) {

      }
    });
    replySystem.setVisibility(View.GONE);
    isReply=false;
    replyChatId="";
    replyChatMessage="";
    reply_chat.setText("");
    attechment.setVisibility(View.VISIBLE);
    camera.setVisibility(View.VISIBLE);
    // Clearing the input also fires the TextWatcher, which re-shows the attachment and camera
    // buttons and sends the typing/online statuses.
    chat_message.setText("");

  }

  /**
   * Rebuilds the adapter from the current list instead of notifying the old one, then scrolls
   * toward the end.
   */
  private void LoadInAdapter() {
    chatAdapter=new ChatAdapter(this,chatModelListList,this);
    chat_recycler_view.setAdapter(chatAdapter);
    chat_recycler_view.smoothScrollToPosition(chatModelListList.size());
  }


  /**
   * The parameter shadows the conId field; callers always pass the field.
   */
  private void LoadChatMessage(String conId) {
    NetworkClient.getmInstance().getApi().getAllChats(conId).enqueue(new Callback<ChatModelList>() {
      @Override
      public void onResponse(Call<ChatModelList> call, Response<ChatModelList> response) {
        if (response.body() != null) {
          chatModelListList.clear();
          // From here the field points to the server's list object, so later local appends in
          // sendMessage go into that list.
          chatModelListList=response.body().getChatModelList();
          chatAdapter=new ChatAdapter(ChatActivity.this, chatModelListList,ChatActivity.this);
          chat_recycler_view.setAdapter(chatAdapter);
          chat_recycler_view.smoothScrollToPosition(chatModelListList.size());
        }
        }


      @Override
      public void onFailure(Call<ChatModelList> call, Throwable t) {

      }
    });

  }
  /**
   * Rebuilds the adapter and scrolls to the given index; used to jump to a replied-to message.
   */
  private void ChatScrollInAdapter(int position) {
    chatAdapter=new ChatAdapter(this,chatModelListList,this);
    chat_recycler_view.setAdapter(chatAdapter);
    chat_recycler_view.smoothScrollToPosition(position);
  }
  private void inits() {
    status=findViewById(R.id.status);

    go_back=findViewById(R.id.go_back);
    attechment=findViewById(R.id.attechment);
    camera=findViewById(R.id.camera);
    send_button=findViewById(R.id.send_button);
    chat_recycler_view=findViewById(R.id.chat_recycler_view);
    chat_message=findViewById(R.id.chat_message);
    swipe_refresh=findViewById(R.id.swipe_refresh);
    replySystem=findViewById(R.id.replySystem);
    reply_chat=findViewById(R.id.reply_chat);
    reply_close=findViewById(R.id.reply_close);
    reply_image=findViewById(R.id.reply_image);
  }

  /**
   * Asks the server to mark every message in the conversation as seen, sending the title
   * "chatMessageUpdated". It does nothing while conId is empty.
   */
  private void seenChatMessage(){
    getSenderToken();
    getReceiverToken();
    if (!conId.equals("")){
      NetworkClient.getmInstance().getApi().updateChatSeenStatusAll(
              ""+conId,
              "seen",
              ""+senderToken,
              ""+receiverToken,
              "Chat",
              "chatMessageUpdated",
              "").enqueue(new Callback<ResultResponse>() {
        @Override
        public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

        }

        @Override
        public void onFailure(Call<ResultResponse> call, Throwable t) {

        }
      });
    }
  }

  /**
   * Fetches the current user's push token into senderToken, logging the message on failure.
   */
  private void getSenderToken() {
    NetworkClient.getmInstance().getApi().getUserToken(String.valueOf(user.getUr_id())).enqueue(new Callback<TokenModel>() {
      @Override
      public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
        if (response.body() != null) {
          senderToken=response.body().getToken();
        }
      }

      @Override
      public void onFailure(Call<TokenModel> call, Throwable t) {
        Log.d("Error",t.getMessage());
      }
    });
  }

  /**
   * Opens a bottom sheet for the chosen message with reply and delete options; the delete-for-both
   * option is shown only when deleteBy equals "both".
   */
  @Override
  public void deleteChat(String senderId, String receiverId, String chatTimeStamp, String chatType, String chatId, String chat_messages,String deleteBy) {
    BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(this);
    View v= getLayoutInflater().inflate(R.layout.delete_bottomsheet_diloag,null);
    bottomSheetDialog.setContentView(v);
    RelativeLayout reply,delete,delete_both;
    reply=bottomSheetDialog.findViewById(R.id.reply);
    delete=bottomSheetDialog.findViewById(R.id.delete);
    delete_both=bottomSheetDialog.findViewById(R.id.delete_both);
    if (deleteBy.equals("both")){
      delete_both.setVisibility(View.VISIBLE);
    }else {
      delete_both.setVisibility(View.GONE);
    }
    bottomSheetDialog.show();

    reply.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isReply=true;
        replyChatId=chatId;
        replyChatMessage=chat_messages;
        replySystem.setVisibility(View.VISIBLE);
        // Image messages carry Base64 JPEG data in their message text, so the reply preview
        // decodes it into a bitmap instead of showing the text.
        if (chatType.equals("image")){
          reply_chat.setVisibility(View.GONE);
          reply_image.setVisibility(View.VISIBLE);
          reply_image.setImageBitmap(convertBitmapImage(chat_messages));
        }else {
          reply_chat.setVisibility(View.VISIBLE);
          reply_image.setVisibility(View.GONE);
          reply_chat.setText(chat_messages);
        }

        bottomSheetDialog.dismiss();
        chat_message.requestFocus();
        chat_message.setFocusable(true);
      }
    });
    delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();
        // "by" and "both" are the two deleteBy values sent to the server for the two delete
        // options.
        DeleteChats(chatId,"by");
      }
    });

    delete_both.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomSheetDialog.dismiss();
        DeleteChats(chatId,"both");
      }
    });
  }

  /**
   * Sends the deletion request and reloads the list on any response, including error responses.
   */
  private void DeleteChats(String chatId,String deleteBy) {

    NetworkClient.getmInstance().getApi().deleteChat(
                    ""+chatId,
            ""+deleteBy,
            ""+senderToken,
            ""+receiverToken,
    "Chat",
            "chatMessageUpdated",
            ""
            ).enqueue(new Callback<ResultResponse>() {
              @Override
              public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                LoadChatMessage(conId);
              }

              @Override
              public void onFailure(Call<ResultResponse> call, Throwable t) {

              }
    });
  }

  /**
   * Reverses encodeImage: Base64 text to bytes to bitmap. BitmapFactory returns null when the
   * bytes are not a decodable image.
   */
  private Bitmap convertBitmapImage(String replyChatMessage) {
    byte[] buff= Base64.decode(replyChatMessage,Base64.DEFAULT);
    Bitmap bitmap=BitmapFactory.decodeByteArray(buff,0,buff.length);
    return bitmap;
  }

  @Override
  public void gotoRecyclerView(String replyChatId) {

    // The loop does not stop at a match; if several messages share the id, it scrolls to each in
    // turn and the last one wins.
    for (int i=0; i<chatModelListList.size(); i++){
      if (chatModelListList.get(i).getChatId().equals(replyChatId)){
        ChatScrollInAdapter(i);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results and other request codes are ignored.
    if (requestCode==CAMERA_REQUEST_CODE&&resultCode== Activity.RESULT_OK){
      // A camera capture leaves photoUri set, so the cached file is read; after the gallery
      // chooser photoUri is null and the returned data Uri is used.
      Uri uri=photoUri!=null?photoUri:data.getData();
     InputStream inputStream=null;
      try {
        inputStream=getContentResolver().openInputStream(uri);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
     Bitmap bitmap= BitmapFactory.decodeStream(inputStream);
     String img=encodeImage(bitmap);
     sendMessage(img,"image");
    }
  }

  private String encodeImage(Bitmap bitmap) {
    ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
    // JPEG at quality 100, then Base64 with DEFAULT flags, which wraps lines; convertBitmapImage
    // decodes with the same flags.
    bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
    String encodedImage= Base64.encodeToString(outputStream.toByteArray(),Base64.DEFAULT);
    return encodedImage;
  }


  private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Titles match those sent elsewhere: "msgReceiver" from sendMessage, "chatMessageUpdated"
      // from seenChatMessage and DeleteChats, "StatusChange" from sendUserStatus. Any other title
      // is ignored.
      if (intent.getStringExtra("title").equals("msgReceiver")){
        LoadChatMessage(conId);
        seenChatMessage();
      }else if (intent.getStringExtra("title").equals("chatMessageUpdated")){
        LoadChatMessage(conId);
        seenChatMessage();
      }else if (intent.getStringExtra("title").equals("StatusChange")){
        // Any status text other than offline, online or typing leaves the shown status unchanged.
        if (intent.getStringExtra("msg").equals("offline")){
          status.setText("Offline");
        }else if (intent.getStringExtra("msg").equals("online")){
          status.setText("Online");
        }else if (intent.getStringExtra("msg").equals("typing")){
          status.setText("typing...");
        }
      }
    }
  };

  @Override
  protected void onStart() {
    super.onStart();
    // The receiver is active only while the activity is started, so broadcasts sent while it is
    // stopped are not handled.
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver,new IntentFilter("ChatReceiver"));
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Unregisters the instance registered in onStart, keeping every registration paired with one
    // removal.
    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
  }
}
