/*
 * Publishes the operations of the package s Bib as a JAX-RS resource under /Rj, served by a JDK
 * HTTP server that main starts. ping is reached via GET, the integer operations via PUT with both
 * operands as path segments, and toFpp via a form POST. Each method calls Bib first, then returns
 * a StreamingOutput that writes the resulting string through writeRasp as the whole response body.
 */
package s;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.StreamingOutput;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

@Path("/Rj")
public class ServiceRj {
    @GET
    @Path("ping")
    @Produces(MediaType.APPLICATION_XML)
     public StreamingOutput ping() throws Exception{
        // Bib runs before the StreamingOutput exists, so an exception it throws leaves this method
        // before any body is written; the final local is what the anonymous class captures.
        final String res=Bib.ping();
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException, WebApplicationException {
                writeRasp(output,res);
            }
        };
    }
    // --- + - * / % ^ -------------------------------------------------------
    @PUT
    @Path("add/{a}/{b}")
    @Produces({MediaType.APPLICATION_XML})
    @Consumes({MediaType.APPLICATION_XML})
    public StreamingOutput add(@PathParam("a") int a, @PathParam("b") int b) {
        // The operands come only from the {a} and {b} path segments and arrive as int, so add/2/3
        // yields 5; the request body is never read.
        final String res=""+Bib.add(a,b);
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException, WebApplicationException {
                writeRasp(output,res);
            }
        };
    }
    @PUT
    @Path("subtract/{a}/{b}")
    @Produces({MediaType.APPLICATION_XML})
    @Consumes({MediaType.APPLICATION_XML})
    public StreamingOutput subtract(@PathParam("a") int a, @PathParam("b") int b) {
        final String res=""+Bib.subtract(a,b);
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException, WebApplicationException {
                writeRasp(output,res);
            }
        };
    }
    @PUT
    @Path("multiply/{a}/{b}")
    @Produces({MediaType.APPLICATION_XML})
    @Consumes({MediaType.APPLICATION_XML})
    public StreamingOutput multiply(@PathParam("a") int a, @PathParam("b") int b) {
        final String res=""+Bib.multiply(a,b);
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException, WebApplicationException {
                writeRasp(output,res);
            }
        };
    }
    @PUT
    @Path("divide/{a}/{b}")
    @Produces({MediaType.APPLICATION_XML})
    @Consumes({MediaType.APPLICATION_XML})
    public StreamingOutput divide(@PathParam("a") int a, @PathParam("b") int b) throws Exception{
        // A zero divisor makes Bib.divide throw here, so no StreamingOutput is returned for
        // divide/7/0.
        final String res=""+Bib.divide(a,b);
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException, WebApplicationException {
                writeRasp(output,res);
            }
        };
    }
    @PUT
    @Path("mod/{a}/{b}")
    @Produces({MediaType.APPLICATION_XML})
    @Consumes({MediaType.APPLICATION_XML})
    public StreamingOutput mod(@PathParam("a") int a, @PathParam("b") int b) throws Exception{
        final String res=""+Bib.mod(a,b);
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException, WebApplicationException {
                writeRasp(output,res);
            }
        };
    }  
    @PUT
    @Path("intPow/{a}/{b}")
    @Produces({MediaType.APPLICATION_XML})
    @Consumes({MediaType.APPLICATION_XML})
    public StreamingOutput intPow(@PathParam("a") int a, @PathParam("b") int b) throws Exception{
        // Negative exponents are accepted and give 1, as with intPow/2/-1.
        final String res=""+Bib.intPow(a,b);
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException, WebApplicationException {
                writeRasp(output,res);
            }
        };
    }
    // --- toFpp --------------------------------------------------------------
    // parametrul infix vine din formular
    @POST
    @Path("toFpp")
    @Produces(MediaType.APPLICATION_XML)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public StreamingOutput toFpp(@FormParam("infix") String infix) {
        // A POST without an infix field passes null, and Bib.toFpp then fails on its first trim
        // call. Any other input, even a malformed one, comes back as text with its ERROR line.
        final String res =Bib.toFpp(infix);
        return new StreamingOutput() {
            public void write(OutputStream output)throws IOException, WebApplicationException {
                writeRasp(output,res);
            }
        };
    }
    //-------------------------------------------------------------------------
    protected void writeRasp(OutputStream os,String res){
        // Closing the PrintStream also closes the response stream, so the body ends right after
        // res.
        PrintStream writer = new PrintStream(os);
        writer.print(res);
        writer.close();
 
    }
    /**
     * Takes the base URL as its only optional argument; the resource path is appended to it, so
     * ping is served at /Rj/ping under that base.
     */
    public static void main(String args[]) throws Exception{
        // primul argument este url-ul; fara argumente se foloseste cel implicit
        String url= args.length>0 ? args[0] : "http://localhost:1003/";
        // portul este intre ultimul ':' si ultimul '/' din url
        int port = Integer.parseInt(url.substring(url.lastIndexOf(":")+1,url.lastIndexOf("/")));
        // This must run before any request is served, so that ping reports REST, Rj and the parsed
        // port.
        Bib.init("REST","Rj",port);
        // The factory starts the server as it creates it, bound to the URL's host and port; main
        // then only prints the address and returns.
        JdkHttpServerFactory.createHttpServer(URI.create(url), new ResourceConfig(ServiceRj.class));
        System.out.println("Java REST Rj waiting at: "+url);
    }
}
