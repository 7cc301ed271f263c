/*
 * Stand-in for the middleware server's SDK resource transfer object, which is not served by any
 * registry: a plain bean with the members that the middleware uses.
 */
package com.downjoy.smartng.common.to;

public class SDKResourceTO {
	private Long id;
	private String name;
	private String version;
	private Integer type;
	private String filePath;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
