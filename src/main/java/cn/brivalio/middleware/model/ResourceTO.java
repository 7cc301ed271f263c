package cn.brivalio.middleware.model;

import android.content.ContentValues;

/**
 * A row of DatabaseUtil's resource table.
 */
public class ResourceTO {
	private int id;
	private String name;
	private String version;
	private Integer type;
	private String filePath;
	private long createdDate;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("version", version);
		values.put("type", type);
		values.put("file_path", filePath);
		values.put("created_date", createdDate);
		return values;
	}
}
