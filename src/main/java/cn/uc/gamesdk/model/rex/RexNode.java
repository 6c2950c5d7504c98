/*
 * Plain data holder for one resource node of a project, read and written only through its getters
 * and setters; the class itself checks nothing.
 */
package cn.uc.gamesdk.model.rex;

/**
 * 资源节点
 */
public class RexNode {

	/**
	 * Numeric fields start at 0, strings at null and valid at false until the matching setter
	 * runs; nothing here keeps id, projId or the strings consistent with each other.
	 */
	private long id;
	private long projId;
	private String rexNodeNbr;
	private String nodeType;
	private String entry;
	private String fileName;
	private boolean valid;
	private long lastModified;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProjId() {
		return projId;
	}

	public void setProjId(long projId) {
		this.projId = projId;
	}

	public String getRexNodeNbr() {
		return rexNodeNbr;
	}

	public void setRexNodeNbr(String rexNodeNbr) {
		this.rexNodeNbr = rexNodeNbr;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	/** 节点的入口页面 */
	public String getEntry() {
		return entry;
	}

	public void setEntry(String entry) {
		this.entry = entry;
	}

	/** 更新下载的节点压缩包文件名 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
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
