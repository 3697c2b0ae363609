package me.Ahmet094.HygienePlus;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HashTagController {

	// Schreibt das Objekt (z.B. eine HashMap) mit Java-Serialisierung in die Datei
	public static void save(Object obj, String path) throws Exception {
		// Overwrites the file; obj and everything it references must be Serializable, or
		// writeObject throws.
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path))) {
			oos.writeObject(obj);
		}
	}

	// Liest das Objekt wieder aus der Datei
	public static Object load(String path) throws Exception {
		// A missing file throws; the caller casts the result.
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(path))) {
			return ois.readObject();
		}
	}
}
