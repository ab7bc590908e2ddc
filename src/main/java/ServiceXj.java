/*
 * Exposes the static operations of the default-package Bib over XML-RPC. The constructor binds a
 * web server to the URL's host and port, records the service identity with Bib.init, and registers
 * this class under the given handler name. A call such as Xj.add then reaches the matching
 * instance method, which only forwards to Bib.
 */
import java.net.InetAddress;
import java.net.URI;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServer;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.WebServer;

public class ServiceXj{
    // --- ping -----------------------------------------------------------
    public String ping() throws Exception{
        return Bib.ping();
    }
    // --- + - * / % ^ ---------------------------------------------------
    public Integer add(Integer a, Integer b) {
        return Bib.add(a, b);
    }
    public Integer subtract(Integer a, Integer b) {
        return Bib.subtract(a, b);
    }
    public Integer multiply(Integer a, Integer b) {
        return Bib.multiply(a, b);
    }
    public Integer divide(Integer a, Integer b) throws Exception{
        return Bib.divide(a, b);
    }
    public Integer mod(Integer a, Integer b) throws Exception{
        return Bib.mod(a, b);
    }
    public Integer intPow(Integer a, Integer b) throws Exception{
    	return Bib.intPow(a,b);
    }
    // --- toFpp ----------------------------------------------------------
    public String toFpp(String infix){
        return Bib.toFpp(infix);
    }
    //--------------------------------------------------------------------
    public ServiceXj(){}
    public ServiceXj(String url,String name) throws Exception{
        // portul este intre ultimul ':' si ultimul '/' din url
        int port = Integer.parseInt(url.substring(url.lastIndexOf(":")+1,url.lastIndexOf("/")));
        // serverul asculta doar la gazda din url, ca si serviciul REST
        WebServer server = new WebServer(port,InetAddress.getByName(URI.create(url).getHost()));
        XmlRpcServer xmlRpcServer = server.getXmlRpcServer();
        XmlRpcServerConfigImpl xmlRpcServerConfig = new XmlRpcServerConfigImpl();
        xmlRpcServer.setConfig(xmlRpcServerConfig);
        Bib.init("XML-RPC",name,port);
        PropertyHandlerMapping phm= new PropertyHandlerMapping();
        // Requests are served by instances that the mapping creates through the public no-argument
        // constructor, not by the object being built here.
        phm.addHandler(name,ServiceXj.class);
        xmlRpcServer.setHandlerMapping(phm);
        System.out.println("Java XML-RPC "+name+" waiting at: "+url);
        server.start();
    }
    public static void main(String args[]) throws Exception{
        // With fewer than two arguments the defaults are used, so a lone URL argument is ignored.
        if(args.length>1) new ServiceXj(args[0],args[1]);
        else new ServiceXj("http://localhost:1002/","Xj");
    }
}
