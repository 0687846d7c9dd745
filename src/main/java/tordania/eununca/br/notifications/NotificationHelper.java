/*
 * Maps a notification id string to an Intent for one of three activities, and posts a big-text
 * notification that opens a given Intent. One path uses the framework builder with a task back
 * stack, and the other uses NotificationCompat. Both paths use request code and notification id
 * 102 with FLAG_UPDATE_CURRENT. A new post therefore replaces that path's earlier notification,
 * and the pending intent's extras are refreshed.
 */
package tordania.eununca.br.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import tordania.eununca.br.Informacoes;
import tordania.eununca.br.R;
import tordania.eununca.br.SplashScreen;
import tordania.eununca.br.TelaInicial;

/**
 * Notification helper class.
 * */
public class NotificationHelper {

	/**
	 * Maps "1", "2" and "3" to SplashScreen, TelaInicial and Informacoes, and adds the extra
	 * notification=true. Any other id leaves the intent null, so putExtra throws a
	 * NullPointerException.
	 */
	public static Intent createIntent(String idNotification,Context context) {

		Intent mNotifyIntent=null;

		switch (idNotification) {
			case "1":
		        mNotifyIntent = new Intent(context, SplashScreen.class);
		        break;
			case "2":
				mNotifyIntent = new Intent(context, TelaInicial.class);
				break;
			case "3":
				mNotifyIntent = new Intent(context, Informacoes.class);
				break;
		}
		mNotifyIntent.putExtra("notification",true);

		return mNotifyIntent;
	}
	
	public static void showLollipopNotification(
            Context context,
            Intent notifyIntent,
            String notificaTitle,
            String noticaMsg,
            int icon) {

        try{
            NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Adds the manifest-declared parents of TelaInicial, not TelaInicial itself, ahead of
            // the target intent on the back stack.
            stackBuilder.addParentStack(TelaInicial.class);

            stackBuilder.addNextIntent(notifyIntent);
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            102,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );


            Notification.Builder builder = new Notification.Builder(context);


            Notification.BigTextStyle bigStyle = new Notification.BigTextStyle();
            // The style is attached before its text is set. The builder holds the style by
            // reference, so the later bigText and title calls still appear in the notification.
            builder.setStyle(bigStyle);
            bigStyle.bigText(noticaMsg);
            bigStyle.setBigContentTitle(notificaTitle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId("com.example.verdadedesafio_notification");
            }

            Notification notify=builder.
                    setContentTitle(notificaTitle).
                    setContentText(noticaMsg)
                    .setTicker(notificaTitle)
                    .setAutoCancel(true)
                    .setSmallIcon(icon)
                    .setColor(ContextCompat.getColor(context,R.color.colorPrimary))
                    .setContentIntent(resultPendingIntent).build();



            // The channel is created before notify on Android 8.0 and later. The message text
            // becomes the channel's visible name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "com.example.verdadedesafio_notification",
                        noticaMsg, NotificationManager.IMPORTANCE_DEFAULT);

                mNotificationManager.createNotificationChannel(channel);
            }

                // The tag and id together identify the notification, so this replaces only an
                // earlier post with the same NOTIFICACAO_21 tag and id 102.
                mNotificationManager.notify("NOTIFICACAO_21",102, notify);

        }catch(Exception e){
		    Log.e("createNotifiLolipop",e.toString());
        }
    }

    public static void showNotification(Context context,Intent intent,String title, String body,int icon) {
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // This only names the channel. On Android 8.0 and later the channel must already exist, as
        // showLollipopNotification creates it, or nothing is shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder( context.getApplicationContext(), "com.example.verdadedesafio_notification");

        PendingIntent pendingIntent = PendingIntent.getActivity(context,102,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(body);
        bigStyle.setBigContentTitle(title);

        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText((CharSequence) body);
        notificationBuilder.setStyle(bigStyle);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        // Post a notification to be shown in the status bar, stream, etc.
        notificationManager.notify(102, notificationBuilder.build());
    }


}
