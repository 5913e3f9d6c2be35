package com.selsatec.base.example;

import com.selsatec.base.filter.AuthorizationFilter;
import com.selsatec.base.listener.EvaRequestListener;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;

/**
 * Runs the example in embedded Jetty: the library's listeners on the context, and Jersey at /api/*
 * with the books service, the AuthorizationFilter and the error mapper.
 */
public class ExampleServer {

	private static final Logger LOGGER = LoggerFactory.getLogger(ExampleServer.class);

	/**
	 * Starts the server on the given port (0 for a free one) and returns it running.
	 */
	public static Server start(int port) throws Exception {
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
		context.setContextPath("/");
		context.setInitParameter(ExampleApplicationListener.ACL_FILE, "acl.json");
		context.addEventListener(new ExampleApplicationListener());
		context.addEventListener(new EvaRequestListener());
		ResourceConfig config = new ResourceConfig(BookService.class, AuthorizationFilter.class,
				EvaExceptionMapper.class, JacksonFeature.class);
		ServletHolder jersey = new ServletHolder(new ServletContainer(config));
		jersey.setInitOrder(1);
		context.addServlet(jersey, "/api/*");
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}

	public static int port(Server server) {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.parseInt(args[0]));
		LOGGER.info("Example running at http://localhost:{}/api/books", port(server));
		server.join();
	}
}
