/*
 * Downloads an update package through the system DownloadManager and asks the user to install it
 * once it is on disk. update first checks the stored download through needNewDownload. It then
 * enqueues a request and records the request's id and target path in the activity's preferences.
 * The inner receiver reads that record back when a download-complete broadcast arrives. Toasts and
 * the install dialog are posted as messages to a Handler created in initialize, so initialize must
 * run first, on a thread with a Looper, before any other instance method.
 */
package org.cocos2dx.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.net.URI;

import org.brisarex.CommonHelpers;

public class PackageSelfUpdate {
	
	
	/**
	 * Created lazily by getSingleton; every caller shares this one instance and its settings.
	 */
	protected static PackageSelfUpdate	m_singleton		= null;
	private static final String mHandleKey              = "download_handle";
	private static final String mURIKey                 = "download_uri";
	private SharedPreferences mSettings;
	private DownloadManager   mDownloadManager          = null;
	private Activity              mActivity             = null;
	private String 		          mVersion              = "";
	private String  	          mTitle                = "";
	private String  	          mStoragePath	        = "";
	private String  	          mInstallMessage       = "";
	private static Handler 		handler;
	/**
	 * Values of Message.what that the Handler built in initialize switches on.
	 */
	private static final int HANDLER_SHOW_TOAST = 100;	
	private static final int HANDLER_SHOW_INSTALL = 101;
	
    /**
     * Result codes returned by update; needNewDownload uses the same set, and OK there means a new
     * download may be enqueued.
     */
    private static final int PACKAGE_UPDATE_OK = 0;
	private static final int PACKAGE_UPDATE_DOWNLOAD_FAIL = 1;//下载失败
	private static final int PACKAGE_UPDATE_ALREADY_DOWNLOAD=2;//已下载
	private static final int PACKAGE_UPDATE_SAVEPATH_ERROR = 3;//路径错误
	private static final int PACKAGE_UPDATE_IN_DOWNLOAD = 4;
	private static final int PACKAGE_UPDATE_URL_ERROR =5;
	private static final int PACKAGE_UPDATE_EXCEPTION = 6;

	
	private static final String DOWNLOAD_BROADCAST_IDENTIFIER = DownloadManager.ACTION_DOWNLOAD_COMPLETE;	
	private long getDownloadHandle(){
		return mSettings.getLong(mHandleKey, 0);
	}
	
	private String getDownloadURI(){
		return mSettings.getString(mURIKey, "");
	}
	
	public static String getRelativePath(String uri){
		final String filePreFix = "file://";
		String path = uri;
		if (uri.toLowerCase().startsWith(filePreFix)){
			path =new File(URI.create(uri)).getAbsolutePath();
		}
		return path;
	}
	
	/**
	 * Lazily creates the shared instance on first call; it still needs initialize before use.
	 */
	public static PackageSelfUpdate getSingleton( )
	{
		if ( m_singleton == null )
		{
			m_singleton =  new PackageSelfUpdate();
		}
		return m_singleton;
	}
	
	

	
	// 检测本地下载未开始新的下载
		private int needNewDownload(String downloadUri) {
			// Decides from the stored record whether update should enqueue a fresh download. With
			// no stored id, no DownloadManager row for it, or a row for a different URL, the
			// record is cleared and OK is returned. A matching row yields ALREADY_DOWNLOAD and the
			// install dialog when the file exists, and IN_DOWNLOAD while the download is pending
			// or running. After a failure it yields DOWNLOAD_FAIL with the record dropped, so the
			// next call starts over.
			int bRet = PACKAGE_UPDATE_OK;
			long lastHandle = mSettings.getLong(mHandleKey, 0);
			
			String lastUri = mSettings.getString(mURIKey, "");
			if (lastHandle != 0) {
				DownloadManager.Query query = new DownloadManager.Query().setFilterById(lastHandle);
				Cursor cursor = mDownloadManager.query(query);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					String uri;
					int status;
					int reason;
					String local;
					while (!cursor.isAfterLast()) {
						uri = cursor.getString(cursor
								.getColumnIndex(DownloadManager.COLUMN_URI));
						local = cursor
								.getString(cursor
										.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						status = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_STATUS));
						reason = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_REASON));

						// Only a row whose source URL equals the requested one counts; a download
						// of another URL falls through and its record is cleared.
						if (uri.equals(downloadUri)) {
							if (status == DownloadManager.STATUS_SUCCESSFUL) {
								String realPath = getRelativePath(local);
								if (new File(realPath).exists()) {
									showInstallConfirmDialog(mActivity,realPath);
									bRet = PACKAGE_UPDATE_ALREADY_DOWNLOAD;// 存在该版本文件，不再下载
								} else {
									// The download finished but its file is gone, so the row and
									// record are removed and OK lets update download it again.
									mDownloadManager.remove(lastHandle);
									clearSettings();
									makeToast("移除下载[" + lastHandle + "]\n");
									bRet = PACKAGE_UPDATE_OK;// 找不到之前下载的文件，继续下载新的
								}
							} else if ((status == DownloadManager.STATUS_FAILED)
									&& reason == DownloadManager.ERROR_FILE_ALREADY_EXISTS) {
								// lastUri is the bare path stored by setSettings, so it can be
								// checked as a File directly.
								if (new File(lastUri).exists()) {
									showInstallConfirmDialog(mActivity,lastUri);
									bRet = PACKAGE_UPDATE_ALREADY_DOWNLOAD;// 该版本文件已经下载完成，等待安装
								} else {
									mDownloadManager.remove(lastHandle);
									clearSettings();
									makeToast("找不到上一次下载的更新包，移除下载["
											+ lastHandle + "]\n");
									bRet = PACKAGE_UPDATE_DOWNLOAD_FAIL;// 找不到上一次下载的文件
								}
							} else if (status == DownloadManager.STATUS_FAILED) {
								mDownloadManager.remove(lastHandle);
								clearSettings();

								bRet = PACKAGE_UPDATE_DOWNLOAD_FAIL;// 失败
							} else
								bRet = PACKAGE_UPDATE_IN_DOWNLOAD;// 准备下载或者正在进行，等待广播收取下载结果
							// Closed here because this branch returns before the close further
							// down.
							cursor.close();
							return bRet;
						}
						cursor.moveToNext();
					}
					// 没有找到对应的下载记录
					clearSettings();
				} else
					clearSettings();
				cursor.close();
			} else
				clearSettings();
			return bRet;
		}

		/**
		 * Resets the record to id 0 and an empty path, which needNewDownload treats as no previous
		 * download.
		 */
		public void clearSettings() {
			mSettings.edit().putLong(mHandleKey, 0).commit();
			mSettings.edit().putString(mURIKey, "").commit();
		}
		
	/**
	 * Registered in initialize for every download-complete broadcast. It looks up the stored id
	 * and offers to install the stored path when that download succeeded or failed because the
	 * file already existed. Any other outcome shows nothing.
	 */
	public class DownloadBroadcastReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction()
					.equals(PackageSelfUpdate.DOWNLOAD_BROADCAST_IDENTIFIER)) {
				long handle = PackageSelfUpdate.this.getDownloadHandle();
				DownloadManager.Query query = new DownloadManager.Query().setFilterById(handle);
				Cursor cursor = PackageSelfUpdate.this.mDownloadManager
						.query(query);
				// These stay 0 when no row matches the stored id, so neither install branch below
				// fires.
				int status = 0;
				int reason = 0;
				String local;
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Each pass overwrites status and reason, so the last row decides.
					while (!cursor.isAfterLast()) {
						status = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_STATUS));
						reason = cursor.getInt(cursor
								.getColumnIndex(DownloadManager.COLUMN_REASON));
						local = cursor
								.getString(cursor
										.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (status == DownloadManager.STATUS_FAILED && reason == DownloadManager.ERROR_FILE_ALREADY_EXISTS) {
					PackageSelfUpdate.this.showInstallConfirmDialog(
							PackageSelfUpdate.this.mActivity,
							PackageSelfUpdate.this.getDownloadURI());
				} else if (status == DownloadManager.STATUS_FAILED
						&& reason == 404) {
				} else if (status == DownloadManager.STATUS_SUCCESSFUL) {
					PackageSelfUpdate.this.showInstallConfirmDialog(
							PackageSelfUpdate.this.mActivity,
							PackageSelfUpdate.this.getDownloadURI());
				}

			}
		}
	}
	    /**
	     * Builds and shows the install prompt. The default text names the title, version and
	     * location, and a non-empty text from setInstallMessage replaces it. OK hands the bare
	     * path to CommonHelpers.installAPK, and Cancel only closes the dialog. Any exception while
	     * building or showing it is printed and dropped. It is reached through the Handler.
	     */
	    public void doShowInstallConfirmDialog(Context context,String uri) {		
		try{ 
		AlertDialog.Builder dlg = new AlertDialog.Builder(context);
		String prefix = "file://";
		final String out = prefix + uri;
		dlg.setTitle("APP更新提示");
		if(mInstallMessage.isEmpty())
			dlg.setMessage("是否更新【"+mTitle+"】版本:[" + this.mVersion + "]\n文件所在目录:\n" + out);
		else
			dlg.setMessage(mInstallMessage);
		dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				CommonHelpers.installAPK(context, uri);
			}
		});
		dlg.setNegativeButton(context.getResources().getString(android.R.string.cancel), null);
		dlg.show();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}
	    
	    
	    /**
	     * Must run before update, makeToast or showInstallConfirmDialog, which use the settings,
	     * DownloadManager or Handler set here. Always returns true.
	     */
	    public boolean initialize(Activity activity,String title){
	    	mActivity = activity;
	    	mTitle = title;
	    	mSettings = activity.getPreferences(Context.MODE_PRIVATE);
	    	// The public Downloads directory, lowercased and ending in a slash so a file name can
	    	// be appended directly.
	    	mStoragePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().toLowerCase() + "/";
	    	mDownloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
	    	activity.registerReceiver(new DownloadBroadcastReceiver(), new IntentFilter(DOWNLOAD_BROADCAST_IDENTIFIER));
	    	// The no-argument Handler binds to the calling thread's Looper, so toasts and dialogs
	    	// run on whichever thread called initialize.
	    	handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case HANDLER_SHOW_TOAST: {
						Toast.makeText(mActivity,
								((ToastMessage) msg.obj).message, Toast.LENGTH_LONG).show();
						break;
					}
					case HANDLER_SHOW_INSTALL: {
						doShowInstallConfirmDialog(((InstallMessage)msg.obj).context,
								((InstallMessage)msg.obj).message);
						break;
					}
					}
				}	    		
	    	};
	        return true;
	    }
	    
	    /**
	     * Posts the text to the Handler rather than showing it directly, so callers need not be on
	     * the Handler's thread.
	     */
	    public void makeToast(String message) {
			Message msg = new Message();
			msg.what = HANDLER_SHOW_TOAST;
			msg.obj = new ToastMessage(message);
			handler.sendMessage(msg);
		}
	    
		public void setInstallMessage(String msg){
	    	mInstallMessage = msg;
	    }
	
		public void setParameters(String versionCode, String title) {
	    	setVersionCode(versionCode);
	    	setTitle(title);
	    }
	    
		/**
		 * Stores the id and bare path of the download just enqueued, overwriting any earlier
		 * record.
		 */
		public void setSettings(long handle,String downloadUri)
		{
			mSettings.edit().putLong(mHandleKey, handle).commit();
			mSettings.edit().putString(mURIKey, downloadUri).commit();
		}
		
		public void setTitle(String title){
			this.mTitle = title;
		}
		public void setVersionCode(String version){
			this.mVersion = version;
		}
		
		/**
		 * Queues the dialog for the Handler's thread; consoleString is passed on to
		 * doShowInstallConfirmDialog as the file path.
		 */
		public void showInstallConfirmDialog(Context context,String consoleString){
			Message msg = new Message();
			msg.what = HANDLER_SHOW_INSTALL;
			msg.obj = new InstallMessage(consoleString,context);
			handler.sendMessage(msg);
		}
	    
		/**
		 * Returns SAVEPATH_ERROR if creating the directory throws, and the non-OK code from
		 * needNewDownload if there is one. Otherwise it returns URL_ERROR for a non-network URL,
		 * EXCEPTION if enqueuing throws, and 0 once a new download is enqueued. The version is
		 * kept for the dialog text even when nothing is downloaded.
		 */
		public int update(String downloadUrl, String versionCode) {
			int nRet = 0;
			this.mVersion =versionCode;			
			
			//设置文件保存路径
			try {
				final File myFilePath = new File(this.mStoragePath);
				if (!myFilePath.exists()) {
					// mkdir creates only the last directory level.
					myFilePath.mkdir();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return PACKAGE_UPDATE_SAVEPATH_ERROR;
			}

			try {
				
				// This call may itself show the install dialog when the matching file is already
				// on disk.
				final int bRet = needNewDownload(downloadUrl);
				if (bRet != PACKAGE_UPDATE_OK)
				{
					nRet = bRet;
				}
				else
				{
					// isNetworkUrl accepts only http and https URLs.
					if (!URLUtil.isNetworkUrl(downloadUrl)) {
						nRet = PACKAGE_UPDATE_URL_ERROR;
					} else {
						//从服务器下载更新文件到机器
						String name = downloadUrl.substring(downloadUrl
								.lastIndexOf("/") + 1);
						String prefix = "file://";
						String uri = prefix + this.mStoragePath + name;
						DownloadManager.Request req = new DownloadManager.Request(Uri.parse(downloadUrl));
						req.setAllowedOverRoaming(false);
						req.setVisibleInDownloadsUi(true);
						req.setDestinationUri(Uri.parse(uri));
						req.setDescription(mTitle+":(" + versionCode + ")");
						long id = mDownloadManager.enqueue(req);
						setSettings(id, this.mStoragePath + name);
						makeToast("添加下载到下载管理器[" + id + "]:\n");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				nRet = PACKAGE_UPDATE_EXCEPTION;
			}
			return nRet;
		}

	/**
	 * Payloads for the two Handler messages, carried in Message.obj.
	 */
	private static class ToastMessage {
		final String message;

		ToastMessage(String message) {
			this.message = message;
		}
	}

	private static class InstallMessage {
		final String message;
		final Context context;

		InstallMessage(String message, Context context) {
			this.message = message;
			this.context = context;
		}
	}

}
