/*
 * Represents an income source with a name and color, read from Firestore maps or built from
 * defaults. id is excluded from Firestore, and equality looks only at color and name.
 */
package matrix.rparse.data.entities;

import com.google.firebase.firestore.Exclude;

import java.util.Map;

import matrix.rparse.Misc;

public class Sources {

  public @Exclude int id;

	public String name;
	public int color = 0;

	public Sources() {
		name = "";
	}

	public Sources(String name) {
		this.name = name;
	}

	public Sources(String name, int color) {
		this.name = name;
		this.color = color;
	}

	public Sources(int id, String name, int color) {
		this.id = id;
		this.name = name;
		this.color = color;
	}

	public Sources(Sources source) {
		this.id = source.id;
		this.name = source.name;
		this.color = source.color;
	}

	@SuppressWarnings("unchecked")
	public Sources(Map<String, Object> map, boolean fromIncome) {

		String name_field;
		String color_field;
		if (fromIncome) {
			name_field = "source_name";
			color_field = "source_color";
		} else {
			name_field = "name";
			color_field = "color";
		}

		this.name = (String)map.get(name_field);
		// If Misc.safeLongToInt throws IllegalArgumentException for the stored value, the color
		// falls back to the one used by the first default source.
		try {
			this.color = Misc.safeLongToInt((Long)map.get(color_field));
		} catch (IllegalArgumentException e) {
			this.color = 0x7000000;
		}
	}

	public static Sources[] populateAtFirstRun() {
		return new Sources[]{
				new Sources(1, "Неизвестный источник", 0x7000000),
				new Sources(2, "Возвраты", 0xFF039BE5),
				new Sources(3, "Зарплата", 0xFF7CB342),
				new Sources(4, "Депозиты", 0xFFC0CA33)
		};
	}

	/**
	 * Only uids 1 and 2 have defaults, matching the first two entries of populateAtFirstRun. Any
	 * other uid returns null, and the returned objects leave id at 0.
	 */
	public static Sources getDefaultSource(int uid) {
		switch (uid) {
			case 1:
				return new Sources("Неизвестный источник", 0x7000000);
			case 2:
				return new Sources("Возвраты", 0xFF039BE5);
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		Sources other = (Sources) obj;
		if (color != other.color)
			return false;
		// Names are compared only when both are non-null, so a null name matches any name of the
		// same color.
		if (name != null && other.name != null) {
			if (!name.equals(other.name))
				return false;
		}
		return true;
	}

}
