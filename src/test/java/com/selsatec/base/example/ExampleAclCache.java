package com.selsatec.base.example;

import com.selsatec.base.cache.IServiceAclCache;
import com.selsatec.base.exception.OperationNotSupported;
import com.selsatec.base.loader.file.JsonFileLoader;
import com.selsatec.base.util.ErrorCode;

import java.util.List;

/**
 * The service ACL of the example, read from a JSON file of ACL key (as
 * ServiceAccessCheckUtil.buildUniqueKey makes it) to the roles allowed. The file is the source, so
 * entries are not set one by one; a flush reads it again.
 */
public class ExampleAclCache implements IServiceAclCache {

	private final JsonFileLoader acl;

	public ExampleAclCache(String aclFile) {
		acl = new JsonFileLoader(aclFile);
	}

	@Override
	public String name() {
		return NAME;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> get(String key) {
		return (List<String>) acl.get(key);
	}

	@Override
	public void set(String key, List<String> value) {
		throw new OperationNotSupported(ErrorCode.NOT_SUPPORTED, "set");
	}

	@Override
	public boolean has(String key) {
		return null != get(key);
	}

	@Override
	public void flush() {
		acl.clear();
		acl.load();
	}

	@Override
	public void invalidate(String key) {
		flush();
	}
}
