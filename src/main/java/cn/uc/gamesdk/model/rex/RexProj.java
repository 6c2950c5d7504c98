/*
 * Holds one resource project: its identifiers, pack version, storage choice, state and validity,
 * plus its node list and a map from string keys to client API settings. Both collections start
 * empty and are handed out and replaced by reference, so changing the list returned by
 * getRexNodeList changes this project. getLabel and toString build the same one-line summary for
 * logs.
 */
package cn.uc.gamesdk.model.rex;

import cn.uc.gamesdk.core.config.ClientApiConf;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资源项目
 */
public class RexProj {

	/**
	 * Boxed so it stays null until setId runs; the setter takes a primitive, so it cannot be set
	 * back to null.
	 */
	private Long id;
	private String rexProjNbr;
	private String version;
	private boolean usingSd;
	private int state;
	private boolean valid;
	private long lastModified;
	private ArrayList<RexNode> rexNodeList = new ArrayList<RexNode>();
	private HashMap<String, ClientApiConf> clientApiNodeMap = new HashMap<String, ClientApiConf>();

	public Long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = Long.valueOf(id);
	}

	public String getRexProjNbr() {
		return rexProjNbr;
	}

	public void setRexProjNbr(String rexProjNbr) {
		this.rexProjNbr = rexProjNbr;
	}

	/** 版本（资源项目的打包时间） */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isUsingSd() {
		return usingSd;
	}

	public void setUsingSd(boolean usingSd) {
		this.usingSd = usingSd;
	}

	/** 状态：1 有效，2 待更新 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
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

	public ArrayList<RexNode> getRexNodeList() {
		return rexNodeList;
	}

	public void setRexNodeList(ArrayList<RexNode> rexNodeList) {
		this.rexNodeList = rexNodeList;
	}

	public HashMap<String, ClientApiConf> getClientApiNodeMap() {
		return clientApiNodeMap;
	}

	public void setClientApiNodeMap(HashMap<String, ClientApiConf> clientApiNodeMap) {
		this.clientApiNodeMap = clientApiNodeMap;
	}

	/** 用于日志的描述 */
	public String getLabel() {
		// For example rexProjNbr "p1", id 5, state 2 and valid false give "p1(id=5, state=2,
		// valid=false)"; an unset id prints as id=null.
		return rexProjNbr + "(id=" + id + ", state=" + state + ", valid=" + valid + ")";
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
