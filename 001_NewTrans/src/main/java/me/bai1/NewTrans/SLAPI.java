/*
 * Writes one object to a file with Java serialization and reads it back through an unchecked cast,
 * so a wrongly typed file fails only where the caller uses the result.
 */
package me.bai1.NewTrans;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SLAPI
{
	public static <T> void save(T object, String path) throws Exception
	{
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path))) {
			oos.writeObject(object);
			oos.flush();
		}
	}

	public static <T> T load(String path) throws Exception
	{
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(path))) {
			T result = (T) ois.readObject();
			return result;
		}
	}
}
