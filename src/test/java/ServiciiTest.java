/*
 * Starts the XML-RPC service and the REST service, each on a free loopback port, then calls them
 * over HTTP. The tests compare arithmetic results, division-by-zero failures and the toFpp text
 * for 1+2*3 against FPP. The requests follow each main call directly, so main must return while
 * its server keeps listening.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.junit.Test;

import s.ServiceRj;

// Fiecare serviciu este pornit prin main-ul lui, pe localhost si un port liber, si apelat prin HTTP.
public class ServiciiTest {
    /**
     * This is the expected toFpp output for 1+2*3: the product goes to register 0 first, then 1 is
     * added to it.
     */
    private static final String FPP="0=\"2\"*\"3\"\n0=\"1\"+0\n0\n#1|#2|#3|*+\n1+2*3";
    private static int portLiber() throws Exception{
        // Binding port 0 lets the system pick a free port; the socket closes when the try ends,
        // leaving that number for the service to bind.
        try(ServerSocket ss=new ServerSocket(0,1,InetAddress.getLoopbackAddress())){ return ss.getLocalPort(); }
    }
    @Test
    public void xmlRpc() throws Exception{
        int port=portLiber();
        String url="http://localhost:"+port+"/";
        // The second argument names the handler, which prefixes every remote method, as in Xj.add.
        ServiceXj.main(new String[]{url,"Xj"});
        XmlRpcClientConfigImpl config=new XmlRpcClientConfigImpl();
        config.setServerURL(new URL(url));
        XmlRpcClient client=new XmlRpcClient();
        client.setConfig(config);
        String ping=(String)client.execute("Xj.ping",new Object[]{});
        // The ping text must report the port the service was given.
        assertTrue(ping,ping.startsWith("Java XML-RPC Xj: ") && ping.contains(": "+port+"), "));
        assertEquals(5,client.execute("Xj.add",new Object[]{2,3}));
        assertEquals(-1,client.execute("Xj.subtract",new Object[]{2,3}));
        assertEquals(6,client.execute("Xj.multiply",new Object[]{2,3}));
        // Integer division truncates, so 7/2 returns 3.
        assertEquals(3,client.execute("Xj.divide",new Object[]{7,2}));
        assertEquals(1,client.execute("Xj.mod",new Object[]{7,3}));
        assertEquals(243,client.execute("Xj.intPow",new Object[]{3,5}));
        for(String m:new String[]{"Xj.divide","Xj.mod"}){
            try{ client.execute(m,new Object[]{1,0}); fail(m); }
            catch(XmlRpcException e){ assertTrue(e.getMessage(),e.getMessage().contains("Impartire la zero")); }
        }
        assertEquals(FPP,client.execute("Xj.toFpp",new Object[]{"1+2*3"}));
    }
    @Test
    public void rest() throws Exception{
        int port=portLiber();
        String url="http://localhost:"+port+"/";
        ServiceRj.main(new String[]{url});
        HttpClient client=HttpClient.newHttpClient();
        HttpResponse<String> r=client.send(HttpRequest.newBuilder(URI.create(url+"Rj/ping")).build(),HttpResponse.BodyHandlers.ofString());
        assertTrue(r.body(),r.body().startsWith("Java REST Rj: ") && r.body().contains(": "+port+"), "));
        // Operations use PUT with both operands in the path, and the body is the bare result.
        r=client.send(HttpRequest.newBuilder(URI.create(url+"Rj/multiply/2/3")).PUT(HttpRequest.BodyPublishers.noBody()).build(),HttpResponse.BodyHandlers.ofString());
        assertEquals(200,r.statusCode()); assertEquals("6",r.body());
        r=client.send(HttpRequest.newBuilder(URI.create(url+"Rj/divide/1/0")).PUT(HttpRequest.BodyPublishers.noBody()).build(),HttpResponse.BodyHandlers.ofString());
        // Division by zero shows up only as status 500; the body is not checked.
        assertEquals(500,r.statusCode());
        r=client.send(HttpRequest.newBuilder(URI.create(url+"Rj/toFpp")).header("Content-Type","application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("infix=1%2B2*3")).build(),HttpResponse.BodyHandlers.ofString());
        assertEquals(FPP,r.body());
    }
}
