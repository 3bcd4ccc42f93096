/*
 * Shows a screen where the user types a numeric redeem code. OK starts a background thread, and
 * checkCode sends the code and the SIM id to the server. It keeps the first line of the reply in
 * Config.m_strServerText. The thread then posts SUCCESS to the main-thread handler, which runs
 * ParseCode and closes the screen when the check returned 0. ParseCode reads a status keyword and
 * a comma list of items from the reply and passes the items to Config.m_goodsSender. Errors are
 * posted as message 2, so toasts always appear on the main thread.
 */
package com.nordanix.android.glucn.WebRequest;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordanix.android.glucn.usersim.UserSIM;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class WebActivity extends Activity {

	/**
	 * The worker posts this after every check, whatever the result; message 2 carries error text
	 * instead.
	 */
	public final int SUCCESS 				= 0;
	public final int FAILD					= 1;
	
	HttpURLConnection 	m_urlConnection 	= null;
	URL					url					= null; 
	Thread m_threadConnect	= null;
	/**
	 * The handler is bound to the main looper, so worker threads can post to it and the UI work
	 * runs on the UI thread.
	 */
	Handler m_mainHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			
			if(msg.what == SUCCESS)
			{
				// On any nonzero result the screen stays open, so the user can retry.
				if(m_resCheckCode == 0)
				{
					ParseCode();
					finish();
				}
			}
			else if(msg.what == 2)
			{
				ShowError_imp((String)msg.obj);
			}
				
			super.handleMessage(msg);
		}

	};

	EditText m_ctlEdit;
	/**
	 * This is written by the worker thread and read by the handler after the worker's message
	 * arrives.
	 */
	private int m_resCheckCode = 0;
	
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		setTitle("请输入兑换码：");
		
		LinearLayout layoutRoot = new LinearLayout(this);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutRoot.setLayoutParams(rootParams);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(300,80,1);
		m_ctlEdit = new EditText(this);
		// This limits the keyboard to digits.
		m_ctlEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_ctlEdit.setLayoutParams(editParams);

		
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(300,80,1);
		LinearLayout buttonRow = new LinearLayout(this);
		buttonRow.setLayoutParams(rowParams);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(20,80,1);
		Button btnOk = new Button(this);
		btnOk.setText("确定");
		btnOk.setLayoutParams(buttonParams);
		
		Button btnCancel = new Button(this);
		btnCancel.setLayoutParams(buttonParams);
		btnCancel.setText("取消");
		
		layoutRoot.addView(m_ctlEdit);
		layoutRoot.addView(buttonRow);
		buttonRow.addView(btnOk);
		buttonRow.addView(btnCancel);

		setContentView(layoutRoot);
		
		btnOk.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				sendActiveCode();	
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	}

	/**
	 * 验证CODE是否有效
	 * @return
	 * 返回值 <0 为网络失败或未知错误
	 * 返回 0 表示 成功
	 */
	
	private int checkCode(String code)
	{
		// Returns 0 on success. Other results are -6 for an empty code, -8 for a bad URL, -2 if
		// the connection cannot be opened, -3 for a non-200 reply, -4 for a connect error and -5
		// for a read error.
		int nErrorCode = -8;
		
		// The reply is cleared first, so a failed request cannot leave an older reply to be
		// parsed.
		Config.m_strServerText = "";
		
		if(code.equals("") || code == null)
		{
			ShowError(-6);
			nErrorCode = -6;
		}
		else
		{
			 try {
				url = new URL(Config.m_strServerAddress + "/ActivityCode/AllActivityCode/com.nordanix.servlet.All_ActivityCode_Servlet?code="
						+ code + "&id=" + UserSIM.getID());
			} catch (MalformedURLException e1) {
				
				e1.printStackTrace();
				ShowError(-8);
				return nErrorCode;
			}

			//URL不能初始化
			if (url == null) 
			{  
				nErrorCode = -1;
			}
			else
			{  
				Properties prop = 
		         System.getProperties() ;  
		         // These are JVM-wide system properties, so they apply to every later HTTP
		         // connection in the process, not only this one.
		         System.getProperties().put( "proxySet", "true" ) ;  
		         prop.setProperty("http.proxyHost", "203.0.113.9");  
		         prop.setProperty("http.proxyPort", "3128");
				 
		        try {
					m_urlConnection = (HttpURLConnection) url.openConnection();
				} catch (IOException e) {
					e.printStackTrace();
					ShowError(-2);
					return -2;
				}
		        
				// The connect timeout is 60 × 1000 = 60000 ms.
				m_urlConnection.setConnectTimeout(60 * 1000);
				m_urlConnection.setDoOutput(true);  
				m_urlConnection.setDoInput(true);
				m_urlConnection.setUseCaches(false);
				
				try {
					m_urlConnection.connect();
					
					if(m_urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
					{
						m_urlConnection.disconnect();
						ShowError(-3);
						return -3;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					// A connect exception shows the timeout text for -3 but returns -4.
					ShowError(-3);
		
					return -4;
				}		
					try {
						InputStreamReader in = new InputStreamReader(m_urlConnection.getInputStream());
						BufferedReader buffer = new BufferedReader(in);
						// Only the first line of the reply is kept.
						String inputLine = buffer.readLine();
						if(inputLine != null)
							Config.m_strServerText += inputLine;
						
						if(Config.m_strServerText.equals(""))
						{
							// An empty reply shows an error, but the method still returns 0;
							// ParseCode then returns false on the empty text.
							ShowError(-7);
						}

				        in.close();
					} catch (IOException e) {
						e.printStackTrace();
						m_urlConnection.disconnect();
						return -5;
					}
					
					m_urlConnection.disconnect();
					
				 nErrorCode = 0;
			}
		}
		
		return nErrorCode;

	}
	
	/**
	 * 发送激活码
	 */
	private void sendActiveCode() {
		// A request already running blocks a second one; the field goes back to null at the end of
		// run.
		if (m_threadConnect == null)
		{
			m_threadConnect = new Thread() {

				@Override
				public void run() {
					
					// This runs at background priority so the network wait does not compete with
					// the UI thread.
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
					
					String str = m_ctlEdit.getText().toString();

					m_resCheckCode = checkCode(str);
					
					Message msg = m_mainHandler.obtainMessage(SUCCESS);
					msg.sendToTarget();
					
					m_threadConnect = null;

					super.run();
				}

			};
			
			m_threadConnect.start();
		
		}
		
	}

	/**
	 * 解析服务器返回的文本
	 * @return
	 * 返回false 表示没发给游戏任何物品
	 */
	public boolean ParseCode()
	{
		// The three arrays below are parallel: a first field equal to keyWords[i] shows
		// key2Words[i], and exitRoutine[i] decides whether parsing goes on.
		String keyWords[] 		= {"OK", "ACTIVATY", "NULL"};
		String key2Words[]		= {"兑换码成功","兑换码已被使用","兑换码无效"};
		boolean exitRoutine[] 	= {true , false, false};
		String retWords[] = {"兑换成功", "兑换失败"}; 
		
		if(Config.m_strServerText == null || Config.m_strServerText.equals(""))
			return false;
		
		// For example, "OK|x|101,102" splits into "OK", "x" and "101,102".
		String[] strList = Config.m_strServerText.split("\\|");
		
		if(strList.length < 1)
			return false;
		
		
		for(int i = 0; i < keyWords.length; i++)
		{
			// A first field matching no keyword shows no toast, and parsing goes on to the item
			// list.
			if(keyWords[i].equals(strList[0]))
			{
				Toast.makeText(GoodsHelper.m_instance.m_activity, key2Words[i], Toast.LENGTH_SHORT).show();
				
				if(exitRoutine[i] == false)
				{
					Toast.makeText(GoodsHelper.m_instance.m_activity,
							retWords[1], Toast.LENGTH_SHORT).show();
					
					return false;
				}
			}
		}
		
		// The third field holds the items; with fewer than three fields the list is empty and the
		// user gets a failure toast. For example, "101,102" becomes "101" and "102".
		String strListItem[] = strList.length < 3 ? new String[0] : strList[2].split(",");
		if(strListItem.length <= 0)
		{
			Toast.makeText(GoodsHelper.m_instance.m_activity,
					retWords[1], Toast.LENGTH_SHORT).show();
		
			return false;
		}
		
		// True is returned only when items exist and a sender has been set through
		// GoodsHelper.Init.
		if(Config.m_goodsSender != null)
		{
			Config.m_goodsSender.sendGoods(strListItem);
			return true;
		}
		
		return false;
		
	}
	
	public void ShowError(int nErrorCode)
	{
		String strRetCode;
		
		// Codes with no case, such as -2, -4 and -5, show the unknown text, and code 0 also runs
		// ParseCode before its message.
		switch(nErrorCode)
		{
		case 0:
			strRetCode = "成功";
			this.ParseCode();
			break;
			
		case -3:
			strRetCode = "连接超时";
			break;
			
		case -6:
			strRetCode = "请填入兑换码";
			break;
			
		case -7:
			strRetCode = "兑换码数据错误";
			break;
			
		case -8:
			strRetCode = "服务器协议错误";
			break;
		
		default:
			strRetCode = "未知";
			break;
		}
		
		// Posting to the handler lets worker threads call this method.
		Message msg = m_mainHandler.obtainMessage(2);
		msg.obj = strRetCode;
		
		msg.sendToTarget();
		
	}
	
	private void ShowError_imp(String strRetCode)
	{
		// The toast uses GoodsHelper's stored activity, so GoodsHelper.Init must have run.
		Toast.makeText(GoodsHelper.m_instance.m_activity, strRetCode, Toast.LENGTH_SHORT).show();
	}

}
