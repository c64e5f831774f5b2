/*
 * Background thread that posts one purchase record to a server as a URL-encoded form and reads the
 * reply. run goes step by step through URL creation, connection setup, writing the body, opening
 * the response and reading it line by line. On any failure it logs, calls sendErrorMessage with a
 * ServerErr code, and returns. sendErrorMessage first closes the streams and the connection, then
 * posts a Message carrying errCode and idx 0 to mAfterDown. On success, the response text is
 * gathered into a local string and the thread interrupts itself.
 */
package princ.lifestyle.CoupleWidget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

class insertPurchaseThread extends Thread {
    private String mUserId;
    private int mBuyId;
    private String mur_order;
    private String mur_original;
    private String mur_signature;
    private PrintWriter m_out;
    private BufferedReader m_in;
    private HttpURLConnection m_http;
    private boolean mbLost;
    private int mLv;
    private int mHiScore;


    /**
     * Every field is reset and then the five arguments are copied in, so only mbLost, mLv and
     * mHiScore keep the values set here.
     */
    insertPurchaseThread(String id, int _id, String order, String original, String signature) {
        mUserId = null;
        mBuyId = 0;
        mur_order = null;
        mur_original = null;
        mur_signature = null;

        m_out = null;
        m_in = null;
        m_http = null;
        mbLost = false;
        mLv = 1;
        mHiScore = 0;

        mUserId = id;
        mBuyId = _id;
        mur_order = order;
        mur_original = original;
        mur_signature = signature;
    }

    /**
     * Closes the reader, then the writer, then the connection, nulling each one so a second call
     * skips it. Any exception is swallowed, so error reporting still goes ahead.
     */
    private void disconnect() {
        try {
            if (m_in != null) {
                m_in.close();
                m_in = null;
            }
            if (m_out != null) {
                m_out.close();
                m_out = null;
            }
            if (m_http != null) {
                m_http.disconnect();
                m_http = null;
            }
            this.interrupt();
        } catch (Exception e) {
        }
    }

    /**
     * Disconnects before posting, so the message goes out only after the streams and the
     * connection are released.
     */
    void sendErrorMessage(int nError) {
        disconnect();
        Message msg = new Message();

        Bundle data = new Bundle();
        data.putInt("errCode", nError);
        data.putInt("idx", 0);

        // Put the Bundle in the Message
        msg.setData(data);
        mAfterDown.sendMessage(msg);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * object, so that thread must have a Looper.
     */
    Handler mAfterDown = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    // 폼 값을 URL 인코딩한다
    private static String encode(String value) {
        // String.valueOf turns null into the text null, which is then encoded and sent as that
        // word. UTF-8 is a standard charset, so the catch branch does not run in practice.
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public void run() {
        URL url = null;

        // 1. 지정한 URL로 접속을 함
        try {
            // The purchase.server.url system property overrides the built-in endpoint when it is
            // set.
            url = new URL(System.getProperty("purchase.server.url", "https://couple-server.example/couple/insert_purchase.php"));
        } catch (MalformedURLException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(ServerErr.INVALID_URL);
            return;
        }

        try {
            m_http = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(ServerErr.CONNECTION_ERROR);
            return;
        }

        // Sets a 20-second limit on connecting and on each read; hitting either one shows up as an
        // IOException in the step that triggered it.
        m_http.setConnectTimeout(20000);
        m_http.setReadTimeout(20000);
        m_http.setUseCaches(false);
        try {
            m_http.setRequestMethod("POST");
        } catch (ProtocolException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(ServerErr.CONNECTION_ERROR);
            return;
        }

        // Output must be enabled before getOutputStream is called below, or that call fails.
        m_http.setDoInput(true);
        m_http.setDoOutput(true);
        m_http.setRequestProperty("content-type", "application/x-www-form-urlencoded");

        // 2. 접속한 URL로 명령을 전송

        // 보낼 스트링 문자열을 만들어야 함

        StringBuffer sendStr = new StringBuffer();
        // Example: id a b with buy 3 gives ur_id=a+b&buy=3&ur_order=… buy is appended as a plain
        // number without encoding, and the last field has no trailing ampersand.
        sendStr.append("ur_id").append("=").append(encode(mUserId) + "&");
        sendStr.append("buy").append("=").append(mBuyId + "&");
        sendStr.append("ur_order").append("=").append(encode(mur_order) + "&");
        sendStr.append("ur_original").append("=").append(encode(mur_original) + "&");
        sendStr.append("ur_signature").append("=").append(encode(mur_signature) + "");


        try {
        // getOutputStream is where the connection is actually opened, so connect failures and
        // connect timeouts land in the IOException branch as SEND_ERROR.
        OutputStreamWriter wr = new OutputStreamWriter(m_http.getOutputStream(), "utf-8");
            m_out = new PrintWriter(wr);

        } catch (UnsupportedEncodingException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(ServerErr.SEND_COMMAND_ERROR);
            return;
        } catch (IOException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(ServerErr.SEND_ERROR);
            return;
        }

        m_out.write(sendStr.toString());
        m_out.flush();

        // Closing the writer completes the request body before the response is requested.
        m_out.close();
        m_out = null;


        // 3. 전송후 결과를 수신

        InputStream is = null;
        String line;
        String result = "";
        InputStreamReader isr = null;

        // HttpURLConnection throws from getInputStream on an HTTP error status, so that case is
        // also reported as RECEIVE_ERROR.
        try {
            is = m_http.getInputStream();
        } catch (IOException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(ServerErr.RECEIVE_ERROR);
            return;
        }

        try {
            isr = new InputStreamReader(is, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(ServerErr.RECEIVE_ERROR);
            return;
        }

        m_in = new BufferedReader(isr);

        try {
            // A newline is appended to each line, so result ends with a newline whenever at least
            // one line was read.
            while ((line = m_in.readLine()) != null) {
                result += line + "\n";
            }
        } catch (IOException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(ServerErr.RECEIVE_ERROR);
            return;
        }

        // Interrupting itself here only sets the interrupt flag on a thread that is about to
        // finish.
        this.interrupt();
    }
}
