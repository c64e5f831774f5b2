/*
 * Runs the backup-and-restore screen, whose three list rows start a cloud backup, a cloud restore
 * or a restore from a folder on external storage. The two cloud rows need a Firebase user, signed
 * in through Google, and each is limited to once per calendar day by a yyyyMMdd integer flag kept
 * in DataMgr. BackupCloud and RestoreCloud each run as a chain of Firebase Storage callbacks under
 * the user's uid: the picture list PL.txt, the database, then one file at a time. The local backup
 * and restore copy Widget.db and pictures on MyBabyThread worker threads, which report back
 * through Handlers. Each successful restore sets MainActivity.bRestore, cancels notifications and
 * finishes the activity with RESULT_OK.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class BackUpActivity extends PRAdActivity {
    TextView tvUserName;
	TextView tvEmail;
	TextView tvLastBackup;
	TextView tvLogout;
    RelativeLayout rlAdmin;
	/**
	 * The device's default language code, read once when the activity is built; every hand-written
	 * localized toast and label branches on it.
	 */
	String languages = Locale.getDefault().getLanguage();
    String KOREAN = "ko";
	private GoogleSignInClient mGoogleSignInClient;
	private FirebaseAuth mAuth;
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent and matched
     * again in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
	ListView listView = null;
	MyListAdapter m_adapter = null;

	/**
	 * Created in onCreate and also used by the nested BackupCloud and RestoreCloud;
	 * RestoreCloud.makeDownloadList replaces it with a new instance once the database has been
	 * restored.
	 */
	DataMgr dataMgr = null;

	/**
	 * Finds the R.id.ad container in this layout and hands it to the inherited ShowMeTheBonus.
	 */
	public void AddAdam() {
		RelativeLayout rv = findViewById(R.id.ad);
		ShowMeTheBonus(rv);
	}

	@Override
	public void onStart() {
		super.onStart();

		FirebaseUser currentUser = mAuth.getCurrentUser();
		if(currentUser != null) {
			tvUserName.setText(currentUser.getDisplayName());
			tvEmail.setText(currentUser.getEmail());
			tvLogout.setText("LOGOUT");
			tvLastBackup.setText("");
			if (languages.equals(KOREAN)) {
				tvLogout.setText("로그아웃");
				// -1 is the default returned when no cloud backup has been recorded;
				// BackupCloud.end stores the date as an int such as year digits followed by "03"
				// and "07" for month 3, day 7.
				int lastBackup = dataMgr.getFlagData(DataMgr.FLAG_LAST_BACKUP, -1);
				if (lastBackup != -1) {
					Calendar backupCal = parseDateString(lastBackup + "");
					tvLastBackup.setText("마지막 백업일: " + PR.getDisplayYMDY(this, backupCal, true));
				}
			}
		}
	}

	/**
	 * Confirms a cloud restore. It is reached only from the list handler after it has found a
	 * signed-in user, so getUid is taken from a current user. A restore already made today gives a
	 * localized toast, and nothing else happens.
	 */
	public void cloudResotrePopup() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);

		dlg.setTitle(getString(R.string.cloud_restore));
		dlg.setMessage(getString(R.string.really_restore));

		dlg.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (isAvailableRestore()) {
					FirebaseUser currentUser = mAuth.getCurrentUser();
					RestoreCloud restoreCloud = new RestoreCloud(BackUpActivity.this, currentUser.getUid());
					restoreCloud.start();
				} else {
					if (languages.equals(KOREAN)) {
						Toast.makeText(BackUpActivity.this, "클라우드 복구는 하루에 한번만 할수있어요!", Toast.LENGTH_LONG).show();
                    } else if (languages.equals("es")) {
                        Toast.makeText(BackUpActivity.this, "¡Sólo podrá hacer 1 Restauración desde Cloud por día!", Toast.LENGTH_LONG).show();
                    } else if (languages.equals("ja")) {
						Toast.makeText(BackUpActivity.this, "クラウド復旧は一日に一回だけできます！", Toast.LENGTH_LONG).show();
					} else if (languages.equals("fr")) {
						Toast.makeText(BackUpActivity.this, "La restauration de Cloud est limitée à 1 fois par jour !", Toast.LENGTH_LONG).show();
					} else if (languages.equals("zh") || languages.equals("zh-rTW")) {
						Toast.makeText(BackUpActivity.this, "一天只能做一次CLOUD修復!", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(BackUpActivity.this, "Cloud recovery can only be done once a day!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// An empty handler; the dialog still closes when No is pressed.
		dlg.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
			}
		});
		dlg.show();
	}

	/**
	 * Confirms a cloud backup. Before the upload it sets FLAG_OS_TYPE to 1, the value
	 * RestoreCloud.end treats as needing no conversion after a restore.
	 */
	public void cloudBackupPopup() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);

		dlg.setTitle(getString(R.string.cloud_backup));
		dlg.setMessage(getString(R.string.really_backup));

		dlg.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (isAvailableBackup()) {
					dataMgr.setFlagData(DataMgr.FLAG_OS_TYPE, 1);
					FirebaseUser currentUser = mAuth.getCurrentUser();
					BackupCloud backupCloud = new BackupCloud(BackUpActivity.this, currentUser.getUid());
					backupCloud.start();
				} else {
					if (languages.equals(KOREAN)) {
						Toast.makeText(BackUpActivity.this, "클라우드 백업은 하루에 한번만 할수있어요!", Toast.LENGTH_LONG).show();
                    } else if (languages.equals("es")) {
                        Toast.makeText(BackUpActivity.this, "¡Sólo podrá hacer 1 Backup por día!", Toast.LENGTH_LONG).show();
                    } else if (languages.equals("ja")) {
						Toast.makeText(BackUpActivity.this, "クラウドバックアップは一日に一回だけできます！", Toast.LENGTH_LONG).show();
					} else if (languages.equals("zh") || languages.equals("zh-rTW")) {
						Toast.makeText(BackUpActivity.this, "一天只能做一次CLOUD備份!", Toast.LENGTH_LONG).show();
					} else if (languages.equals("fr")) {
						Toast.makeText(BackUpActivity.this, "La sauvegarde dans Cloud est limitée à 1 fois par jour !", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(BackUpActivity.this, "Cloud backups can only be done once a day!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		dlg.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
			}
		});
		dlg.show();
	}

	/**
	 * Expects at least eight digits in yyyyMMdd form: characters 0–3 give the year, 4–5 the month
	 * and 6–7 the day. The month is lowered by one because Calendar months start at 0, so "03"
	 * becomes Calendar.MARCH. The time fields keep the current time. A shorter string throws
	 * StringIndexOutOfBoundsException and non-digits throw NumberFormatException. Only the first
	 * four or two slots of each char array are used.
	 */
	public Calendar parseDateString(String date) {
		Calendar calendar = Calendar.getInstance();

		char cYear[] = new char[100];
		cYear[0] = date.charAt(0);
		cYear[1] = date.charAt(1);
		cYear[2] = date.charAt(2);
		cYear[3] = date.charAt(3);
		int nYear = Integer.parseInt(String.valueOf(cYear, 0, 4));

		char cMonth[] = new char[100];
		cMonth[0] = date.charAt(4);
		cMonth[1] = date.charAt(5);
		int nMonth = Integer.parseInt(String.valueOf(cMonth, 0, 2));

		char cDay[] = new char[100];
		cDay[0] = date.charAt(6);
		cDay[1] = date.charAt(7);
		int nDay = Integer.parseInt(String.valueOf(cDay, 0, 2));

		calendar.set(Calendar.YEAR, nYear);
		calendar.set(Calendar.MONTH, nMonth - 1);
		calendar.set(Calendar.DAY_OF_MONTH, nDay);

		return calendar;
	}

    /**
     * Returns true when no restore has been recorded. Otherwise it returns true only if today's
     * year, month or day differs from the stored restore date, which allows at most one cloud
     * restore per calendar day on the device clock.
     */
    public boolean isAvailableRestore() {
		int lastRestore = dataMgr.getFlagData(DataMgr.FLAG_LAST_RESTORE, -1);
		if (lastRestore == -1) {
			return true;
		}

		Calendar restoreCal = parseDateString(lastRestore + "");
		Calendar todayCal = Calendar.getInstance();

		return (todayCal.get(Calendar.YEAR) != restoreCal.get(Calendar.YEAR) || todayCal.get(Calendar.MONTH) != restoreCal.get(Calendar.MONTH) ||
				todayCal.get(Calendar.DAY_OF_MONTH) != restoreCal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The same rule as isAvailableRestore, applied to FLAG_LAST_BACKUP and cloud backups.
	 */
	public boolean isAvailableBackup() {
		int lastBackup = dataMgr.getFlagData(DataMgr.FLAG_LAST_BACKUP, -1);
		if (lastBackup == -1) {
			return true;
		}

		Calendar backupCal = parseDateString(lastBackup + "");
		Calendar todayCal = Calendar.getInstance();

		return (todayCal.get(Calendar.YEAR) != backupCal.get(Calendar.YEAR) || todayCal.get(Calendar.MONTH) != backupCal.get(Calendar.MONTH) ||
				todayCal.get(Calendar.DAY_OF_MONTH) != backupCal.get(Calendar.DAY_OF_MONTH));
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set-up order: DataMgr, the four label views with empty text, the action list, then the
        // Google and Firebase clients. Those clients are assigned before any list click or logout
        // tap can use them.
        super.onCreate(savedInstanceState);
        PR.setStatusBarColor(this);
        setContentView(R.layout.backup_restore);
        dataMgr = new DataMgr(this);
        tvUserName = findViewById(R.id.textView24);
        tvEmail = findViewById(R.id.textView2);
        tvLastBackup = findViewById(R.id.textView50);
        tvLogout = findViewById(R.id.textView56);

        tvUserName.setText("");
        tvEmail.setText("");
        tvEmail.setTextColor(PR.mThemeColor);
		tvLastBackup.setText("");
        tvLogout.setText("");
        tvLogout.setTextColor(PR.mThemeColor);

        // Cleared on each entry to the screen; the local and cloud restore paths set it to true
        // only after a restore succeeds.
        MainActivity.bRestore = false;

        //=======================================================================
		listView = (ListView) findViewById(R.id.ListView02);
		// A transparent cache colour hint, so scrolled rows are not drawn over a solid colour.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		m_adapter = new MyListAdapter(this);
		listView.setAdapter(m_adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Rows 0 and 1 need a Firebase user. Without one, only the Google sign-in intent
				// is started. onActivityResult just signs in and does not go on to the popup, so
				// the user taps the row again afterwards.
				if (position == 0) {
					FirebaseUser currentUser = mAuth.getCurrentUser();
					if (currentUser == null) {
						Intent signInIntent = mGoogleSignInClient.getSignInIntent();
						startActivityForResult(signInIntent, RC_SIGN_IN);
					} else {
						cloudBackupPopup();
					}
				} else if (position == 1) {
					FirebaseUser currentUser = mAuth.getCurrentUser();
					if (currentUser == null) {
						Intent signInIntent = mGoogleSignInClient.getSignInIntent();
						startActivityForResult(signInIntent, RC_SIGN_IN);
					} else {
						cloudResotrePopup();
					}
				} else {
					// Every other position, in practice row 2 of the three-row adapter, opens the
					// local-folder restore.
					restorePopup();
				}
			}
		});

		// The ID token is requested with the web client id because firebaseAuthWithGoogle builds
		// the Firebase credential from acct.getIdToken().
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(getString(R.string.default_web_client_id))
				.requestEmail()
				.build();

		mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
		mAuth = FirebaseAuth.getInstance();

		//=======================================================================
		tvLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FirebaseUser currentUser = mAuth.getCurrentUser();
				if (currentUser != null) {
					// Signs out only; the user record and the cloud backups under its uid stay.
					FirebaseAuth.getInstance().signOut();
					if (mGoogleSignInClient != null) {
						mGoogleSignInClient.signOut();
					}
                    tvUserName.setText("");
                    tvEmail.setText("");
					tvLogout.setText("");
					if (languages.equals(KOREAN)) {
						Toast.makeText(BackUpActivity.this, "로그아웃 되었습니다.", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(BackUpActivity.this, "Logout", Toast.LENGTH_LONG).show();
					}
				}
            }
        });
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			try {
				GoogleSignInAccount account = task.getResult(ApiException.class);
				firebaseAuthWithGoogle(account);
			} catch (ApiException e) {
				// Google Sign In failed, update UI appropriately
				Log.w("TAG", "Google sign in failed", e);
				Toast.makeText(this, "Authentication Failed." + e, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Shows an indeterminate progress dialog and exchanges the Google ID token, with a null access
	 * token, for a Firebase credential. Because the completion listener is registered with this
	 * activity, it is removed when the activity stops. The dialog is dismissed on both success and
	 * failure. On success the labels are filled in the same way as onStart, apart from the
	 * last-backup date.
	 */
	private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
		Log.d("TAG", "firebaseAuthWithGoogle:" + acct.getId());

		final ProgressDialog progressDialog = ProgressDialog.show(this, "", "", true);
		AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
		mAuth.signInWithCredential(credential)
				.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(Task<AuthResult> task) {
						if (task.isSuccessful()) {
							Log.d("TAG", "signInWithCredential:success");
							FirebaseUser user = mAuth.getCurrentUser();

							if (languages.equals(KOREAN)) {
								Toast.makeText(BackUpActivity.this, "로그인이 되었습니다.", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(BackUpActivity.this, "Sign In", Toast.LENGTH_SHORT).show();
							}

							if (user != null) {
								tvUserName.setText(user.getDisplayName());
								tvEmail.setText(user.getEmail());
								tvLogout.setText("LOGOUT");
								tvLastBackup.setText("");
								if (languages.equals(KOREAN)) {
									tvLogout.setText("로그아웃");
								}
							}
						} else {
							// If sign in fails, display a message to the user.
							Log.w("TAG", "signInWithCredential:failure", task.getException());
							Toast.makeText(BackUpActivity.this, "Authentication Failed.", Toast.LENGTH_LONG).show();
						}
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * The local backup dialog opens only while external storage is mounted; otherwise a toast
	 * explains that it is in mass-storage use.
	 */
	public void backupPopup() {
		final Dialog dialog;

		String sExternatStorageState = Environment.getExternalStorageState();

		if (sExternatStorageState.equals(Environment.MEDIA_MOUNTED))  {
			File root = Environment.getExternalStorageDirectory();
			String sDiskPath = root.getAbsolutePath();

			dialog = new Dialog(BackUpActivity.this);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setOwnerActivity(BackUpActivity.this);
			dialog.setContentView(R.layout.backup_dialog);

			//=======================================================================
			RelativeLayout theme = (RelativeLayout) dialog.findViewById(R.id.themeBack);

			//=======================================================================
			EditText editText = (EditText) dialog.findViewById(R.id.pwEditText);

			// The suggested folder name is "CoupleWidget", then year, zero-padded month and day, a
			// space, then hour, minute and second with no padding. Month 3, day 7 at 9:05:02 gives
			// "0307 952" after the year.
			Calendar calendar = Calendar.getInstance();
			String sToday = new String();
			sToday = "" + calendar.get(Calendar.YEAR);

			if(calendar.get(Calendar.MONTH) + 1 < 10) {
				sToday += "0";
			}
			sToday += (calendar.get(Calendar.MONTH) + 1);

			if(calendar.get(Calendar.DAY_OF_MONTH) < 10) {
				sToday += "0";
			}
			sToday += (calendar.get(Calendar.DAY_OF_MONTH));
			sToday += " ";
			sToday += Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
			sToday += Integer.toString(calendar.get(Calendar.MINUTE));
			sToday += Integer.toString(calendar.get(Calendar.SECOND));
			editText.setText("CoupleWidget" + sToday);

			TextView backupBtn = (TextView) dialog.findViewById(R.id.pwbutton1);
			// The mount state is checked again here because it can change while the dialog is
			// open. The folder name is read from the edit text at click time, so user edits apply.
			backupBtn.setOnClickListener(new TextView.OnClickListener() {
				public void onClick(View v) {
					File root;
					String sExternatStorageState = Environment.getExternalStorageState();

					if (sExternatStorageState.equals(Environment.MEDIA_MOUNTED)) {
						root = Environment.getExternalStorageDirectory();
						String sDiskPath = root.getAbsolutePath();

						EditText editText = (EditText) dialog.findViewById(R.id.pwEditText);
						String sFolderName = editText.getText().toString();
						// Only an empty name is rejected; any other text is used unchanged as a
						// folder name under /CoupleWidget.
						if (sFolderName.length() == 0) {
							Toast.makeText(BackUpActivity.this, getString(R.string.input_folder_name), Toast.LENGTH_SHORT).show();
						} else {
							final ProgressDialog progressDialog = ProgressDialog.show(BackUpActivity.this, "", getString(R.string.backuping), true);
							MyBabyThread myBaby = new MyBabyThread();

							myBaby.startBackup(sFolderName, new OnMyBabyBackupListener() {
								// Runs on the main thread through MyBabyThread's handler. It
								// closes the progress dialog and the backup dialog, then reports
								// errCode 0 as success and anything else as failure.
								public void onResult(int errCode) {
									progressDialog.dismiss();
									dialog.dismiss();

									if(errCode == 0) {
										Toast.makeText(BackUpActivity.this, getString(R.string.backup_success), Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(BackUpActivity.this, getString(R.string.backup_fail), Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
					} else {
						Toast.makeText(BackUpActivity.this, getString(R.string.used_as_mass_storage), Toast.LENGTH_SHORT).show();
					}
					return;
				}
			});

			TextView no = (TextView) dialog.findViewById(R.id.pwbutton2);
			no.setOnClickListener(new TextView.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} else {
			Toast.makeText(BackUpActivity.this, getString(R.string.used_as_mass_storage), Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * Lists the subdirectories of <external storage>/CoupleWidget as restore points. Choosing one
	 * replaces Widget.db and the pictures on a worker thread. After the result, success or
	 * failure, the activity finishes with RESULT_OK.
	 */
	public void restorePopup()
	{
		final File[] files;
		final Dialog dialog;
		final ListView list;
		final ArrayList<String> items = new ArrayList<String>();
		final ArrayAdapter<String> adapter;
		// Item clicks only move the single-choice check; the restore button reads the checked
		// position, so the listener does nothing.
		final AdapterView.OnItemClickListener noOpListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		};

		String sExternatStorageState = Environment.getExternalStorageState();

		if (sExternatStorageState.equals(Environment.MEDIA_MOUNTED))  {
			File root = Environment.getExternalStorageDirectory();
			String sDiskPath = root.getAbsolutePath();

			File file = new File(sDiskPath + "/CoupleWidget/");
			// File.listFiles returns null when the folder is missing or unreadable. Plain files
			// inside it are skipped; only directories become entries.
			files = file.listFiles();
			if (files != null)
			{
				File fileTemp;
				String sTemp;
				for (int i = 0; i < files.length; i++) {
					fileTemp = files[i];
					if (fileTemp.isDirectory()) {
						sTemp = fileTemp.getName();
						items.add(fileTemp.getName());
					}
				}
			}

			// With no backup folders, the toast is shown and no dialog is opened.
			if (items.size() == 0) {
				Toast.makeText(BackUpActivity.this, getString(R.string.restore_not_exist), Toast.LENGTH_SHORT).show();
				return;
			}

			dialog = new Dialog(BackUpActivity.this);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setOwnerActivity(BackUpActivity.this);
			dialog.setContentView(R.layout.restore_dialog);

			//=======================================================================
			LinearLayout theme = (LinearLayout) dialog.findViewById(R.id.themeBack);
			//=======================================================================

			Collections.sort(items);
			Collections.reverse(items);

			//single choice
			adapter = new ArrayAdapter<String>(this, R.layout.single_choice, items);

			list = (ListView)dialog.findViewById(R.id.listView1);
			list.setAdapter(adapter);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setOnItemClickListener(noOpListener);

			TextView backupBtn = (TextView) dialog.findViewById(R.id.button1);
			if(files != null) {
				// Preselects the first, newest row so that getCheckedItemPosition gives a valid
				// index into items when the button is pressed.
				list.setItemChecked(0, true);
			} else {
				backupBtn.setEnabled(false);
			}

			backupBtn.setOnClickListener(new TextView.OnClickListener() {
				public void onClick(View v) {
					File root;
					String sExternatStorageState = Environment.getExternalStorageState();

					if (sExternatStorageState.equals(Environment.MEDIA_MOUNTED)) {
						root = Environment.getExternalStorageDirectory();
						String sDiskPath = root.getAbsolutePath();

						if(files != null) {
							// The adapter wraps this same items list, so the checked position
							// indexes the folder name directly.
							String sFolderName = items.get(list.getCheckedItemPosition());

							final ProgressDialog progressDialog = ProgressDialog.show(BackUpActivity.this, "", getString(R.string.restoring), true);

							MyBabyThread myBaby = new MyBabyThread();

							myBaby.startRestore(sFolderName, new OnMyBabyRestoreListener() {
								public void onResult(int errCode) {
									progressDialog.dismiss();
									dialog.dismiss();

									if(errCode == 0) {
										// Tells MainActivity that data was replaced; all
										// notifications are cancelled and PR.barAlarm is called
										// with a fresh DataMgr built after the restore.
										MainActivity.bRestore = true;
										NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
										notificationManager.cancelAll();
										DataMgr dataMgr = new DataMgr(BackUpActivity.this);
										PR.barAlarm(BackUpActivity.this, dataMgr, null);

										Toast.makeText(BackUpActivity.this, getString(R.string.restore_success), Toast.LENGTH_SHORT).show();
									} else {

										Toast.makeText(BackUpActivity.this, getString(R.string.restore_fail), Toast.LENGTH_SHORT).show();
									}
									// Runs after both success and failure, so the activity always
									// closes once a local restore has reported.
									setResult(RESULT_OK);
									// 서브액티비티가 종료되었을때 결과를 전달한다
									finish();
									overridePendingTransition(R.anim.hold, R.anim.leftout);
								}
							});
						}
					} else {
						Toast.makeText(BackUpActivity.this, getString(R.string.used_as_mass_storage), Toast.LENGTH_SHORT).show();
					}
					return;
				}
			});

			TextView no = (TextView) dialog.findViewById(R.id.button2);
			no.setOnClickListener(new TextView.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		} else {
			Toast.makeText(BackUpActivity.this, getString(R.string.used_as_mass_storage), Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * Ensures <external>/CoupleWidget/<sFolderName> exists, then copies the app database file
	 * sFilename into it. The whole file is read into one buffer sized from available() and written
	 * out again. Any IOException closes whichever stream is open and returns false.
	 */
	public boolean backupDB(String sFolderName, String sFilename) {
		String sFolder = "/CoupleWidget";
		String sPhotoFolder = "/CoupleWidget/" + sFolderName;

		String sSDPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		File folder = new File(sSDPath, sFolder);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		File file = new File(sSDPath, sPhotoFolder);
		if (!file.exists()) {
			file.mkdirs();
		}

		File file2 = new File(sSDPath + sPhotoFolder + "/" + sFilename);

		InputStream in = null;
		FileOutputStream fos = null;
		try {
			in = new FileInputStream(getDatabasePath(sFilename));
			long size = in.available();
			byte[] buffer = new byte[(int)size];
			in.read(buffer);
			in.close();

			file2.createNewFile();
			fos = new FileOutputStream(file2);
			fos.write(buffer);
			fos.close();
		} catch(IOException e) {
			try { if(in != null) in.close(); if(fos != null) fos.close(); } catch(IOException e2) {}
			return false;
		}

		return true;
	}

	/**
	 * Needs the /CoupleWidget folder and an existing app database file, and returns false without
	 * either. It then reads the backup copy from the named folder and writes it over the app
	 * database file; FileOutputStream truncates the old contents first. An IOException, including
	 * a missing backup file, returns false.
	 */
	public boolean restoreDB(String sFolderName, String sFilename) {
		String sFolder = "/CoupleWidget";
		String sSDPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		File folder = new File(sSDPath, sFolder);
		if (!folder.exists()) {
			return false;
		}

		String sDBPath = getDatabasePath(sFilename).getPath();
		File file1 = new File(sDBPath);
		if(!file1.exists()) {
			return false;
		}

		try {
			InputStream in;
			in = new FileInputStream(sSDPath + sFolder + "/" + sFolderName + "/" + sFilename);
			long size = in.available();
			byte[] buffer = new byte[(int)size];
			in.read(buffer);
			in.close();

			file1.createNewFile();
			FileOutputStream fos = new FileOutputStream(file1);
			fos.write(buffer);
			fos.close();
		} catch(IOException e) {
			return false;
		}

		return true;
	}

	/**
	 * Result callback for a local backup: 0 means success and 1 means the database copy failed.
	 */
	interface OnMyBabyBackupListener
	{
		void onResult(int n);
	}

	/**
	 * Result callback for a local restore, with the same 0 and 1 codes as the backup listener.
	 */
	interface OnMyBabyRestoreListener
	{
		void onResult(int n);
	}

	/**
	 * Not a thread itself. It owns the two worker thread classes and the two Handlers. The
	 * no-argument Handler constructor binds to the looper of the thread that creates the instance,
	 * the main thread when it is built from a click, so listener callbacks run on the UI thread. A
	 * new instance is made for each operation, and it keeps one listener of each kind.
	 */
	class MyBabyThread
	{
		class backupThread extends Thread
		{
			String sFolderName = null;

			backupThread(String sFolderName)
			{
				this.sFolderName = sFolderName;
			}

			/**
			 * The database is copied first. If that fails, errCode 1 is posted and the pictures
			 * are not copied. Otherwise all pictures named by the couple data are copied into the
			 * same folder and errCode 0 is posted.
			 */
			public void run()
			{
				boolean bRtn = backupDB(sFolderName, "Widget.db");

				if(!bRtn)
				{
					Message msg = new Message();
					Bundle bnd = new Bundle();
					bnd.putInt("errCode", 1);
					msg.setData(bnd);

					mBackupHandler.sendMessage(msg);
					interrupt();
					return;
				}

				PR.mMainAct.dataMgr.copyAllPicture("/CoupleWidget/" + sFolderName, PR.mMainAct.dataMgr.getCoupleData());
				Message msg = new Message();
				Bundle bnd = new Bundle();
				bnd.putInt("errCode", 0);
				msg.setData(bnd);

				mBackupHandler.sendMessage(msg);
				interrupt();
			}
		}

		class restoreThread extends Thread
		{
			String sFolderName = null;

			restoreThread(String sFolderName)
			{
				this.sFolderName = sFolderName;
			}

			/**
			 * Replaces Widget.db first. Couple data is then read through a new DataMgr after the
			 * file has been replaced, and that data drives deleting the current pictures and
			 * restoring the ones from the chosen folder. errCode 1 skips both picture steps.
			 */
			public void run()
			{
				boolean bRtn = restoreDB(sFolderName, "Widget.db");

				if(!bRtn)
				{
					Message msg = new Message();
					Bundle bnd = new Bundle();
					bnd.putInt("errCode", 1);
					msg.setData(bnd);

					mRestoreHandler.sendMessage(msg);
					interrupt();
					return;
				}

				DataMgr dataMgr = new DataMgr(BackUpActivity.this);
				CoupleData info = dataMgr.getCoupleDataNoBitmap();
				dataMgr.deleteAllPicture(info);
				dataMgr.restorePicture(sFolderName, info);

				Message msg = new Message();
				Bundle bnd = new Bundle();
				bnd.putInt("errCode", 0);
				msg.setData(bnd);

				mRestoreHandler.sendMessage(msg);
				interrupt();
			}
		}

		OnMyBabyBackupListener backupListener = null;
		OnMyBabyRestoreListener restoreListener = null;

		public String FOLDER = "CoupleWidget";

		/**
		 * Each handler reads errCode from the message bundle; Bundle.getInt gives 0 when the key
		 * is absent. A listener is called only if one was stored.
		 */
		Handler mRestoreHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				int errCode = msg.getData().getInt("errCode");

				if(restoreListener != null)
					restoreListener.onResult(errCode);
			}
		};

		Handler mBackupHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				int errCode = msg.getData().getInt("errCode");

				if(backupListener != null)
					backupListener.onResult(errCode);
			}
		};

		/**
		 * The listener is stored before the thread starts, so it is already set when the handler
		 * receives the message.
		 */
		public void startBackup(String sFolderName, OnMyBabyBackupListener listener)
		{
			backupListener = listener;
			backupThread thread = new backupThread(sFolderName);
			thread.start();
		}

		public void startRestore(String sFolderName, OnMyBabyRestoreListener listener)
		{
			restoreListener = listener;
			restoreThread thread = new restoreThread(sFolderName);
			thread.start();
		}
	}

	/**
	 * A chain of asynchronous steps whose Firebase callbacks run on the main thread: downloadPL,
	 * makeDeleteList, deleteFiles (one file per callback), makeUploadList, uploadDB, uploadImg
	 * (one file per callback), then end. All objects are stored under "<uid>/". retryCnt counts
	 * failures across the download and upload steps. Ten failures end the run, and the count is
	 * reset only after the database upload succeeds.
	 */
	class BackupCloud {
		Activity mAct;
		String	mUid;
		FirebaseStorage storage;
		StorageReference storageRef;
		/**
		 * Progress share of each upload, set in makeUploadList. totalProgressTick starts at 10
		 * once PL.txt has been handled and grows by one tick per successful upload.
		 */
		float		progressTick = 0;
		float       totalProgressTick = 0;
		ProgressDialog dialog;
		/**
		 * The working queue that deleteFiles consumes from the front; it is filled from
		 * deletePicList.
		 */
		ArrayList<String>	deleteImgList = new ArrayList<String>();
		ArrayList<String>	uploadFileList = new ArrayList<String>();
		int				retryCnt = 0;
		File localFile = null;
		ArrayList<String>	localPicList = new ArrayList<String>();
		ArrayList<String>	serverPicList = new ArrayList<String>();
		ArrayList<String>	uploadPicList = new ArrayList<String>();
		ArrayList<String>	deletePicList = new ArrayList<String>();

		BackupCloud(Activity act, String uid) {
			mAct = act;
			mUid = uid;
			storage = FirebaseStorage.getInstance();
			storageRef = storage.getReference();
			dialog = new ProgressDialog(mAct);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setMessage(mAct.getString(R.string.backuping));
		}

		public void start() {
			dialog.setCancelable(false);
			dialog.show();
			dialog.setProgress(0);

			downloadPL();
		}

		/**
		 * Queues the profile, second and couple image paths, each only when it is non-null and
		 * longer than three characters, then the new diary pictures, then possibly PL.txt. The +1
		 * in the divisor accounts for the database upload. With 3 profile images, 2 new pictures
		 * and PL.txt, 6 files give a tick of 100 / 7 ≈ 14.29.
		 */
		public void makeUploadList() {
			CoupleData info = dataMgr.getCoupleData();
			if (info.sImgPath1 != null && info.sImgPath1.length() > 3) {
				uploadFileList.add(info.sImgPath1);
			}
			if (info.sImgPath2 != null && info.sImgPath2.length() > 3) {
				uploadFileList.add(info.sImgPath2);
			}
			if (info.sCoupleImgPath != null && info.sCoupleImgPath.length() > 3) {
				uploadFileList.add(info.sCoupleImgPath);
			}

			for (int i = 0; i < uploadPicList.size(); i++) {
				uploadFileList.add(uploadPicList.get(i));
			}

			// PL.txt is uploaded when there are local pictures or server pictures were deleted, so
			// the server list never names a deleted picture.
			if (localPicList.size() > 0 || deletePicList.size() > 0) {
				uploadFileList.add("PL.txt");
			}

			progressTick = 100 / (float)(uploadFileList.size() + 1);
			uploadDB();
		}

		/**
		 * Deletes the queue head under the uid. The head is removed on failure as well as on
		 * success, so one failed delete does not stop the chain. The next call runs from the
		 * callback, not as a nested stack call, and an empty queue moves on to building the upload
		 * list.
		 */
		public void deleteFiles() {
			if(deleteImgList.size() == 0) {
				//업로드 파일에 PL.txt를 추가한다.
				makeUploadList();
				return;
			}

			StorageReference desertRef = storageRef.child(mUid + "/" + deleteImgList.get(0));

			// Delete the file
			desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
					// File deleted successfully
					deleteImgList.remove(0);
					deleteFiles();
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception exception) {
					// Uh-oh, an error occurred!
					deleteImgList.remove(0);
					deleteFiles();
				}
			});
		}

		/**
		 * Copies the pictures to delete into the working queue, then starts the deletes.
		 */
		public void makeDeleteList() {
			for (int i = 0; i < deletePicList.size(); i++) {
				deleteImgList.add(deletePicList.get(i));
			}

			deleteFiles();
		}

		/**
		 * Downloads the server's PL.txt into a temp file and hands it to PicListFile.write, where
		 * false aborts. From the server and local picture lists, DataMgr computes which pictures
		 * to upload and which to delete; the local list is then written back as the new PL.txt
		 * content. A missing PL.txt counts as a first backup. Any other failure retries the
		 * download until the shared retry limit.
		 */
		public void downloadPL() {
			StorageReference storageRef2 = storageRef.child(mUid + "/PL.txt");
			localFile = null;

			try {
				localFile = File.createTempFile("PLL", "txt");
			} catch (Exception e){}

			if(localFile == null) {
				end(false);
				return;
			}

			storageRef2.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
				@Override
				public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
					// Local temp file has been created
					if (!PicListFile.write(localFile)) {
						end(false);
						return;
					}

					localFile.delete();

					totalProgressTick = 10;
					dialog.setProgress(10);

					//서버에 있는 사진리스트
					serverPicList = PicListFile.readPicList();

					//로컬에 있는 사진리스트
					localPicList = dataMgr.getDiaryPicList();

					//업로드할 리스트
					uploadPicList = dataMgr.getUploadDiaryPic(serverPicList, localPicList);

					//삭제할 리스트
					deletePicList = dataMgr.getDeleteDiaryPic(serverPicList, localPicList);

					//로컬에 있는 사진리스트를 PL.txt로 변환
					PicListFile.writePicList(localPicList);

					//deletePicList에서 삭제하고 makUploadList를 하기 때문에
					//localPicList 와 uploadPicList가 설정된 이후에 한다.
					makeDeleteList();
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception exception) {
					// Handle any errors
					localFile.delete();
					// Firebase Storage reports failures as StorageException, and the error code
					// tells a missing object apart from other errors.
					int errorCode = ((StorageException) exception).getErrorCode();
					if(errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
						//PL.txt 가 없음.
						//로컬에 있는 사진리스트
						localPicList = dataMgr.getDiaryPicList();
						// With no server list, every local picture is uploaded. deletePicList
						// stays empty, so makeDeleteList passes straight on to makeUploadList.
						uploadPicList = localPicList;

						PicListFile.writePicList(localPicList);

						makeDeleteList();
					} else {
						retryCnt++;
						if(retryCnt < 10) {
							downloadPL();
						} else {
							end(false);
						}
					}
				}
			});
		}

		/**
		 * Always closes the progress dialog. On success it stores today as a yyyyMMdd int, so
		 * month 3, day 7 appends "0307" to the year; this makes isAvailableBackup refuse another
		 * backup today, and the activity then finishes. On failure only a toast is shown and no
		 * date is stored, so the backup can be tried again the same day.
		 */
		public void end(Boolean bResult) {
			dialog.dismiss();

			if(bResult) {
				Calendar calendar = Calendar.getInstance();

				int nYear = calendar.get(Calendar.YEAR);
				int nMonth = calendar.get(Calendar.MONTH);
				nMonth++;

				int nDate = calendar.get(Calendar.DATE);

				String sDate = "" + nYear;
				if (nMonth < 10) {
					sDate = sDate + "0" + nMonth;
				} else {
					sDate = sDate + nMonth;
				}

				if (nDate < 10) {
					sDate = sDate + "0" + nDate;
				} else {
					sDate = sDate + nDate;
				}

				dataMgr.setFlagData(DataMgr.FLAG_LAST_BACKUP, Integer.parseInt(sDate));
				Toast.makeText(mAct, R.string.backup_success, Toast.LENGTH_SHORT).show();
				mAct.finish();
			} else {
				Toast.makeText(mAct, R.string.backup_fail, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Sends the head of the upload queue to "<uid>/<name>". PL.txt bytes come from
		 * PicListFile.readByte; any other name is read from the app's private files through
		 * openFileInput. A read error ends the run at once. An upload failure retries the same
		 * head, and a success removes it, advances progress and moves to the next file; an empty
		 * queue ends with success.
		 */
		public void uploadImg() {
			if (uploadFileList.size() == 0) {
				end(true);
				return;
			}

			StorageReference fileRef = storageRef.child(mUid + "/" + uploadFileList.get(0));

			byte[] data = null;
			try {
				if (uploadFileList.get(0).equals("PL.txt")) {
					data = PicListFile.readByte();
				} else {
					FileInputStream fis = mAct.openFileInput(uploadFileList.get(0));
					data = new byte[fis.available()];
					fis.read(data);
					fis.close();
				}
			} catch (Exception e) {
				data = null;
			}

			if (data != null) {
				fileRef.putBytes(data)
						.addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(Exception e) {
								retryCnt++;
								if(retryCnt < 10) {
									uploadImg();
								} else {
									end(false);
								}
							}
						}).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
							@Override
							public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
								uploadFileList.remove(0);

								totalProgressTick = totalProgressTick + progressTick;
								dialog.setProgress((int)totalProgressTick);

								uploadImg();
							}
						});
			} else {
				end(false);
			}
		}

		/**
		 * Uploads the local Widget.db as CoupleWidget.db, the name downloadDB fetches in
		 * RestoreCloud. The file is read again on each retry. Success adds one tick, resets
		 * retryCnt and starts the picture uploads.
		 */
		public void uploadDB() {
			StorageReference fileRef = storageRef.child(mUid + "/CoupleWidget.db");

			byte[] data = null;
			try {
				String sDataBasePath = mAct.getDatabasePath("Widget.db").getPath();
				InputStream in = new FileInputStream(sDataBasePath);
				data = new byte[in.available()];
				in.read(data);
				in.close();
			} catch (Exception e) {
				data = null;
			}

			if(data != null) {
				fileRef.putBytes(data)
						.addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(Exception e) {
								retryCnt++;
								if(retryCnt < 10) {
									uploadDB();
								} else {
									end(false);
								}
							}
				}).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
							@Override
							public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
								totalProgressTick = totalProgressTick + progressTick;
								dialog.setProgress((int)totalProgressTick);

								retryCnt = 0;
								uploadImg();
							}
						});
			} else {
				end(false);
			}
		}
	}

	/**
	 * Runs the cloud restore as a chain of callbacks: downloadPL, downloadDB, makeDownloadList,
	 * downloadImg (one file per callback), then end. Progress is 10 after the database step and
	 * shares the remaining 90 among the downloads. retryCnt is never reset, so ten failures in
	 * total end the run.
	 */
	class RestoreCloud {
		float progressTick = 0;
		float totalProgressTick = 0;
		Activity mAct;
		String	mUid;
		FirebaseStorage storage;
		int			retryCnt = 0;
		StorageReference storageRef;
		ArrayList<String>	downloadFileList = new ArrayList<String>();
		ArrayList<String>	localPicList = new ArrayList<String>();
		ArrayList<String>	serverPicList = new ArrayList<String>();
		File localFile = null;
		ProgressDialog dialog;

		RestoreCloud(Activity act, String uid) {
			mAct = act;
			mUid = uid;
			// Create a storage reference from our app
			storage = FirebaseStorage.getInstance();
			storageRef = storage.getReference();
			dialog = new ProgressDialog(mAct);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setMessage(mAct.getString(R.string.restoring));
		}

		public void start() {
			dialog.setCancelable(false);
			dialog.show();
			dialog.setProgress(0);

			downloadPL();
		}

		/**
		 * Reads the server and local picture lists, and local comes before downloadDB replaces
		 * Widget.db, so it reflects pictures already on the device. A missing PL.txt is not an
		 * error: serverPicList stays empty, and only the profile images will be downloaded.
		 */
		public void downloadPL() {
			StorageReference storageRef2 = storageRef.child(mUid + "/PL.txt");
			localFile = null;

			try {
				localFile = File.createTempFile("PLL", "txt");
			} catch (Exception e){}

			if(localFile == null) {
				end(false);
				return;
			}

			storageRef2.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
				@Override
				public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
					// Local temp file has been created.
					if (!PicListFile.write(localFile)) {
						end(false);
						return;
					}
					localFile.delete();

					totalProgressTick = 10;
					dialog.setProgress(10);

					//서버에 있는 사진리스트
					serverPicList = PicListFile.readPicList();

					//로컬에 있는 사진리스트
					localPicList = dataMgr.getDiaryPicList();

					downloadDB();
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception exception) {
					// Handle any errors
					localFile.delete();
					int errorCode = ((StorageException) exception).getErrorCode();
					if(errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
						//PL.txt 가 없음.

						//로컬에 있는 사진리스트
						localPicList = dataMgr.getDiaryPicList();

						downloadDB();
					} else {
						retryCnt++;
						if(retryCnt < 10) {
							downloadPL();
						} else {
							end(false);
						}
					}
				}
			});
		}

		/**
		 * Builds a new DataMgr because Widget.db has just been replaced, and reads the restored
		 * couple data without bitmaps. Profile images are always queued, while server pictures are
		 * queued only when searchPath does not find them among the local pictures. With 3 queued
		 * files each adds 30, which takes progress from 10 to 100. An empty queue makes the tick
		 * Infinity, but downloadImg ends before using it.
		 */
		public void makeDownloadList() {
			dataMgr = new DataMgr(mAct);
			CoupleData info = dataMgr.getCoupleDataNoBitmap();
			if (info.sImgPath1 != null && info.sImgPath1.length() > 3) {
				downloadFileList.add(info.sImgPath1);
			}
			if (info.sImgPath2 != null && info.sImgPath2.length() > 3) {
				downloadFileList.add(info.sImgPath2);
			}
			if (info.sCoupleImgPath != null && info.sCoupleImgPath.length() > 3) {
				downloadFileList.add(info.sCoupleImgPath);
			}

			//다운로드 리스트 작성. 서버에 리스트중 로컬에 없는 사진을 다운로드 한다.
			for (int i = 0; i < serverPicList.size(); i++) {
				if (!dataMgr.searchPath(serverPicList.get(i), localPicList)) {
					downloadFileList.add(serverPicList.get(i));
				}
			}

			progressTick = 90 / (float)downloadFileList.size();

			downloadImg();
		}

		/**
		 * Downloads the queue head to a temp file and copies it into the app under the same name,
		 * where a false result aborts. Success removes the head, deletes the temp file and
		 * continues. A missing object closes the dialog with a toast and ends the chain there
		 * without calling end. Any other failure retries the same head until the retry limit.
		 */
		public void downloadImg() {
			if (downloadFileList.size() == 0) {
				end(true);
				return;
			}

			StorageReference storageRef2 = storageRef.child(mUid + "/" + downloadFileList.get(0));
			localFile = null;

			try {
				localFile = File.createTempFile("temp", "jpg");
			} catch (Exception e) {
			}

			if (localFile == null) {
				end(false);
				return;
			}

			storageRef2.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
				@Override
				public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
					// Local temp file has been created.
					if(!MyBabyBitmap.copyFileToPeakage(mAct, localFile, downloadFileList.get(0))) {
						end(false);
						return;
					}

					downloadFileList.remove(0);
					localFile.delete();

					totalProgressTick = totalProgressTick + progressTick;
					dialog.setProgress((int)totalProgressTick);

					downloadImg();
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception exception) {
					localFile.delete();
					int errorCode = ((StorageException) exception).getErrorCode();
					if(errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
						//이미지를 찾을수 없음.
						dialog.dismiss();
						Toast.makeText(mAct, R.string.restore_not_exist, Toast.LENGTH_SHORT).show();
					} else {
						retryCnt++;
						if(retryCnt < 10) {
							downloadImg();
						} else {
							end(false);
						}
					}
				}
			});
		}

		/**
		 * Fetches CoupleWidget.db and copies it over the app's Widget.db. A missing backup closes
		 * the dialog with a toast and stops the chain without calling end, so no restore date is
		 * stored.
		 */
		public void downloadDB() {
			StorageReference storageRef2 = storageRef.child(mUid + "/CoupleWidget.db");
			localFile = null;

			try {
				localFile = File.createTempFile("BabyMC", "db");
			} catch (Exception e){}

			if(localFile == null) {
				end(false);
				return;
			}

			storageRef2.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
				@Override
				public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
					// Local temp file has been created
					if (!MyBabyBitmap.copydbFileToPeakage(mAct, localFile, "Widget.db")) {
						end(false);
						return;
					}
					localFile.delete();

					totalProgressTick = 10;
					dialog.setProgress(10);

					makeDownloadList();
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception exception) {
					// Handle any errors
					localFile.delete();
					int errorCode = ((StorageException) exception).getErrorCode();
					if(errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
						//db가 없음.
						dialog.dismiss();
						Toast.makeText(mAct, R.string.restore_not_exist, Toast.LENGTH_SHORT).show();
					} else {
						retryCnt++;
						if(retryCnt < 10) {
							downloadDB();
						} else {
							end(false);
						}
					}
				}
			});
		}

		/**
		 * On success it reloads couple data with bitmaps and writes rounded profile images as
		 * leftw.png and rightw.png under PR.SPIC_FOLDER. The restored data then takes the
		 * conversion steps below if needed. Next come the restore flag, cancelled notifications,
		 * PR.barAlarm, the yyyyMMdd restore date that limits restores to one a day, and finishing
		 * with RESULT_OK. On failure it only shows a toast and closes the dialog.
		 */
		public void end(Boolean bResult) {
			if(bResult) {
				CoupleData info = dataMgr.getCoupleData();
				if (info.bmPicture1 != null) {
					info.bmPicture1 = MyBabyBitmap.getRoundedProfileIOSSync(mAct, info.bmPicture1);
					MyBabyBitmap.widgetFile(mAct, info.bmPicture1, PR.SPIC_FOLDER + "leftw.png");
				}

				if (info.bmPicture2 != null) {
					info.bmPicture2 = MyBabyBitmap.getRoundedProfileIOSSync(mAct, info.bmPicture2);
					MyBabyBitmap.widgetFile(mAct, info.bmPicture2, PR.SPIC_FOLDER + "rightw.png");
				}

				// 1 is also the default, and cloudBackupPopup sets it before each upload. Any
				// other value runs the extra conversion: profile files are copied, anniversaries
				// are added, two anniversary flags and the password are switched off, and the
				// couple data is saved.
				int nOSType = dataMgr.getFlagData(DataMgr.FLAG_OS_TYPE, 1);
				if (nOSType != 1) {
					if (info.bmPicture1 != null) {
						MyBabyBitmap.copyProfileFileToPeakage(mAct, info.bmPicture1, info.sImgPath1);
					}
					if (info.bmPicture2 != null) {
						MyBabyBitmap.copyProfileFileToPeakage(mAct, info.bmPicture2, info.sImgPath2);
					}

					ArrayList<aniversaryData> aniversaryIOS = dataMgr.getAniversaryIOSSync();
					dataMgr.addAniversaryIOSSync(aniversaryIOS, info);
					dataMgr.setFlagData(DataMgr.FLAG_SPECIAL_ANIVERSARY_ON, 0);
					dataMgr.setFlagData(DataMgr.FLAG_BIRTH_ANIVERSARY, 0);
					info.nPasswordOn = 0;
					dataMgr.modifyCoupleDataIOSSync(info);
				}

				MainActivity.bRestore = true;
				NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				DataMgr mgr = new DataMgr(BackUpActivity.this);
				PR.barAlarm(BackUpActivity.this, mgr, null);

				Calendar calendar = Calendar.getInstance();

				int nYear = calendar.get(Calendar.YEAR);
				int nMonth = calendar.get(Calendar.MONTH);
				nMonth++;

				int nDate = calendar.get(Calendar.DATE);

				String sDate = "" + nYear;
				if (nMonth < 10) {
					sDate = sDate + "0" + nMonth;
				} else {
					sDate = sDate + nMonth;
				}

				if (nDate < 10) {
					sDate = sDate + "0" + nDate;
				} else {
					sDate = sDate + nDate;
				}

				mgr.setFlagData(DataMgr.FLAG_LAST_RESTORE, Integer.parseInt(sDate));
				Toast.makeText(mAct, R.string.restore_success, Toast.LENGTH_SHORT).show();
				dialog.dismiss();

				setResult(RESULT_OK);
				// 서브액티비티가 종료되었을때 결과를 전달한다
				finish();
				overridePendingTransition(R.anim.hold, R.anim.leftout);
				//==================================================================
			} else {
				Toast.makeText(mAct, R.string.restore_fail, Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		}
	}

	/**
	 * A fixed three-row menu. getItem returns null because the click handler in onCreate works
	 * from the position alone. Each getView call sets the title, description and icon again, so
	 * recycled rows show the right content.
	 */
	public class MyListAdapter extends BaseAdapter {
		LayoutInflater			Inflater;
		String					m_sTitle;
		String					m_sMiniTitle;
		int						m_nImgRes;
		String					m_sDescription;
		Context					maincon;

		public MyListAdapter(Context c){
			super();
			maincon = c;
			Inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// Must stay in step with the position checks in getView and in the list click handler,
			// where positions beyond 1 open the local restore.
			return 3;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null)
				convertView = Inflater.inflate(R.layout.setting_item2, parent, false);

			TextView title = (TextView) convertView.findViewById(R.id.textView1);
			TextView desc = (TextView) convertView.findViewById(R.id.textView2);
			ImageView img = (ImageView) convertView.findViewById(R.id.imageView15);

			desc.setTextColor(PR.mThemeColor);

			if (position == 0) {
				title.setText(getString(R.string.cloud_backup));
				desc.setText(getString(R.string.cloud_backup_info));
				img.setImageResource(R.drawable.l_backup);
			} else if (position == 1) {
				title.setText(getString(R.string.cloud_restore));
				desc.setText(getString(R.string.cloud_restore_info));
				img.setImageResource(R.drawable.l_backup);
			} else {
				title.setText(getString(R.string.restore));
				desc.setText(getString(R.string.restore_info));
				img.setImageResource(R.drawable.l_backup);
			}

			return convertView;
		}
	}
}
