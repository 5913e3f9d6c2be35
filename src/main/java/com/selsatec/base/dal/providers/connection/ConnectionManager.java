/*
 * Static registry keeping one Connection per PersistenceType in a process-wide map; a connection
 * must be registered before it can be looked up by its type.
 */
package com.selsatec.base.dal.providers.connection;

import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.factory.SingletonGenerator;

import java.util.HashMap;
import java.util.Map;

public abstract class ConnectionManager {
	
	private static Map<PersistenceType, Connection<?>> connections = new HashMap<PersistenceType, Connection<?>>();
	
	protected static SingletonGenerator.Singleton<ConnectionManager> factory = new SingletonGenerator.Singleton<>();
	
	/**
	 * Throws InternalException CONNECTION_NOT_EXISTS with the type as argument instead of
	 * returning null.
	 */
	public static Connection<?> getConnection(PersistenceType type){
		Connection<?> connection = connections.get(type);
		if(null == connection)
			throw new InternalException("CONNECTION_NOT_EXISTS", type);
		return connection;
	}
	
	/**
	 * Registration happens at most once per type: a second register for DB throws
	 * CONNECTION_ALREADY_EXISTS and keeps the first connection. Registering null stores null,
	 * which later reads treat as absent.
	 */
	public static void register(PersistenceType type, Connection<?> connection){
		Connection<?> conn = connections.get(type);
		if(null != conn)
			throw new InternalException("CONNECTION_ALREADY_EXISTS", type);
		connections.put(type, connection);
	}

}
