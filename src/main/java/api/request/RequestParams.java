/*
 * Turns a request object's own annotated fields into a map from name to value by reflection.
 * Subclasses declare fields tagged with JsonName, and toMap reads each one and converts it
 * according to its declared type.
 */
package api.request;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RequestParams {

	/**
	 * Collects the fields annotated with {@link JsonName} into a map keyed by the annotation's name.
	 */
	public Map<String, Object> toMap() {
		// getDeclaredFields returns only the fields declared on the runtime class, so annotated
		// fields must sit on the concrete params class; inherited ones are ignored.
		Field[] fields = this.getClass().getDeclaredFields();
		// A HashMap keeps no field order, and when two fields share a JsonName the later put
		// overwrites the earlier one.
		Map<String, Object> map = new HashMap();
		int fieldCount = fields.length;

		for (int index = 0; index < fieldCount; ++index) {
			Field field = fields[index];
			JsonName jsonName = field.getAnnotation(JsonName.class);
			if (jsonName != null) {
				try {
					Class fieldType = field.getType();
					// Lets non-public annotated fields be read as well.
					field.setAccessible(true);
					// String, URL and URI values go in as text. A null value throws
					// NullPointerException here, which the IllegalAccessException catch does not
					// handle.
					if (String.class == fieldType || URL.class == fieldType || URI.class == fieldType) {
						map.put(jsonName.name(), field.get(this).toString());
					} else if (Double.TYPE != fieldType && Double.class != fieldType) {
						if (Float.TYPE != fieldType && Float.class != fieldType) {
							if (Integer.TYPE != fieldType && Integer.class != fieldType) {
								if (Long.TYPE != fieldType && Long.class != fieldType) {
									if (Short.TYPE != fieldType && Short.class != fieldType) {
										if (Byte.TYPE != fieldType && Byte.class != fieldType) {
											if (Boolean.TYPE != fieldType && Boolean.class != fieldType) {
												// A Date is stored as epoch milliseconds and a
												// byte[] as the array itself. Fields of any other
												// type, such as char or a collection, are left out
												// of the map.
												if (Date.class == fieldType) {
													map.put(jsonName.name(),
															((Date) field.get(this)).getTime());
												} else if (byte[].class == fieldType) {
													map.put(jsonName.name(), field.get(this));
												}
											} else {
												// Booleans are sent as 1 or 0, so isAgree set to
												// true becomes 1.
												map.put(jsonName.name(), field.getBoolean(this) ? 1 : 0);
											}
										} else {
											map.put(jsonName.name(), field.getByte(this));
										}
									} else {
										map.put(jsonName.name(), field.getShort(this));
									}
								} else {
									map.put(jsonName.name(), field.getLong(this));
								}
							} else {
								map.put(jsonName.name(), field.getInt(this));
							}
						} else {
							map.put(jsonName.name(), field.getFloat(this));
						}
					} else {
						map.put(jsonName.name(), field.getDouble(this));
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}
}
