/*
 * Loads a JSON object mapping string keys to class names and turns it into a map from keys to
 * executor classes. The file defaults to TasksConfiguration.json and is replaced by the
 * TASK_INSTANCE_FILE system property when that is set at class initialisation. A single instance
 * is created through SingletonGenerator. A file that parses to null, or any class that fails to
 * load, raises TaskConfigurationException.
 */
package com.selsatec.base.tasks.logic;

import com.selsatec.base.exception.TaskConfigurationException;
import com.selsatec.base.factory.InstanceHolder;
import com.selsatec.base.factory.SingletonGenerator;
import com.selsatec.base.loader.file.FileConfigLoader;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.util.JsonUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.InputStream;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

@Deprecated
public class TaskConfigLoader extends FileConfigLoader<String, Class<ITaskExecutor>> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TaskConfigLoader.class);
	
	private static InstanceHolder<Class<TaskConfigLoader>, TaskConfigLoader> holder = new InstanceHolder<>();
	
	private static final String TASK_INSTANCE_FILE = "TASK_INSTANCE_FILE";
	private static final String DEFAULT_FILE = "TasksConfiguration.json";
	/**
	 * Fixed by the static block when the class initialises, so later changes to the system
	 * property have no effect.
	 */
	private static String FILE = DEFAULT_FILE;
	
	static {

		if (null != System.getProperty(TASK_INSTANCE_FILE)) {
			FILE = System.getProperty(TASK_INSTANCE_FILE);
		}

		LOGGER.info("Tasks Config file set to " + FILE);
	}
	
	private TaskConfigLoader(String file) {
		super(FILE);		
	}

	public static TaskConfigLoader getInstance() {
		return SingletonGenerator.getSingleton(holder, TaskConfigLoader.class, clazz -> {
			return new TaskConfigLoader(StringUtils.defaultIfBlank(FILE, DEFAULT_FILE));
		});
	}

	@Override
	protected Map<String, Class<ITaskExecutor>> parse(InputStream stream) {
		// Every JSON value must be a string, and keys are kept exactly as written in the file.
		Map<String, String> jsonObj = JsonUtil.fromStream(stream, new TypeReference<Map<String, String>>() {});
		if (null == jsonObj) {
			throw new TaskConfigurationException(StringUtils.defaultIfBlank(FILE, DEFAULT_FILE));
		}
		return jsonObj.entrySet().stream()
				.collect(Collectors.toMap(entry -> entry.getKey(), entry -> loadClass(entry.getValue())));
	}

	@SuppressWarnings("unchecked")
	private Class<ITaskExecutor> loadClass(String className) {
		try {
			// The cast is unchecked, so a class that is not an ITaskExecutor still loads here.
			return (Class<ITaskExecutor>) ClassUtils.getClass(className);
		} catch (Exception e) {
			LOGGER.error("Error Loading the class for the name {}", className);
			throw new TaskConfigurationException(className, e);
		}
	}

}
