// Stand-in for GsonBuilder under its obfuscated name; hands on to com.google.gson.
package com.google.a;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class s {

	private final GsonBuilder builder = new GsonBuilder();

	/** excludeFieldsWithoutExposeAnnotation, for fields marked with either expose annotation */
	public s a() {
		builder.setExclusionStrategies(new ExclusionStrategy() {
			public boolean shouldSkipField(FieldAttributes f) {
				return f.getAnnotation(com.google.a.a.a.class) == null && f.getAnnotation(Expose.class) == null;
			}

			public boolean shouldSkipClass(Class<?> c) {
				return false;
			}
		});
		return this;
	}

	/** create */
	public k b() {
		return new k(builder.create());
	}
}
