/*
 * All methods share one file in the app's files folder, reached through MyApp.Instance(). write
 * replaces it with a byte copy of a received file. readPicList and writePicList treat it as UTF-8
 * lines, and readByte returns its raw bytes.
 */
package princ.lifestyle.CoupleWidget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

// 클라우드 사진 리스트 파일(PL.txt), 한 줄에 파일명 하나
class PicListFile {
	static final String FILE_NAME = "PL.txt";

	static File getFile()
	{
		return new File(MyApp.Instance().getFilesDir(), FILE_NAME);
	}

	// 받은 파일을 PL.txt로 복사한다.
	static boolean write(File src)
	{
		try {
			FileInputStream in = new FileInputStream(src);
			FileOutputStream out = new FileOutputStream(getFile());
			byte[] buffer = new byte[1024];
			int len;
			while((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
			out.close();
			in.close();
		} catch(IOException e) {
			return false;
		}
		return true;
	}

	static ArrayList<String> readPicList()
	{
		ArrayList<String> list = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(getFile()), "UTF-8"));
			String line;
			while((line = reader.readLine()) != null) {
				// Blank lines are skipped, so the trailing newline left by writePicList adds no
				// empty entry.
				if(line.length() > 0)
					list.add(line);
			}
			reader.close();
		} catch(IOException e) {
		}
		return list;
	}

	static boolean writePicList(ArrayList<String> list)
	{
		try {
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(getFile()), "UTF-8");
			for(int i = 0; i < list.size(); i++)
				writer.write(list.get(i) + "\n");
			writer.close();
		} catch(IOException e) {
			return false;
		}
		return true;
	}

	static byte[] readByte() throws IOException
	{
		File file = getFile();
		byte[] data = new byte[(int)file.length()];
		FileInputStream in = new FileInputStream(file);
		int pos = 0;
		int len;
		// read may return fewer bytes than asked for, so the loop continues until the array is
		// full or the stream ends.
		while(pos < data.length && (len = in.read(data, pos, data.length - pos)) != -1)
			pos += len;
		in.close();
		return data;
	}
}
