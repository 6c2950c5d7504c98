/*
 * Plain data holder for one resource file: the id of its node, its name and path, a validity flag
 * and a last-modified time, with getters and setters and no other logic.
 */
package cn.uc.gamesdk.model.rex;

/**
 * 资源文件
 */
public class RexFile {

	private long nodeId;
	private String name;
	private String path;
	private boolean valid;
	private long lastModified;

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
}
