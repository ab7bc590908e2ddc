/*
 * Static library behind the REST service. init records a service type, path and port, which ping
 * returns together with the local host name, address and current time. The integer operations wrap
 * division by zero and power overflow in a plain Exception. toFpp makes two passes over a
 * StringBuffer: a validating, normalizing shunting-yard pass that builds tagged postfix, then a
 * replay of that postfix on a stack of operand names that lists the two-operand calls.
 */
package s;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;

public class Bib {
    /**
     * Until init runs, these hold null, null and 0, and ping prints them as null and 0.
     */
    private static String tip = null;
    private static String pathServ = null;
    private static int port = 0;
    public static void init(String tip,String pathServ,int port){
        Bib.tip=tip; Bib.pathServ=pathServ; Bib.port=port;
    } 
    // --- ping -----------------------------------------------------------
    public static String ping() throws Exception{
        InetAddress host=InetAddress.getLocalHost();
        return "Java "+tip+" "+pathServ+": "+host.getHostName()+" ("+host.getHostAddress()+": "+port+"), "+new Date();
    }
    // --- + - * / % ^ ---------------------------------------------------
    public static Integer add(Integer a, Integer b) {
        return a + b;
    }
    public static Integer subtract(Integer a, Integer b) {
        return a - b;
    }
    public static Integer multiply(Integer a, Integer b) {
        return a * b;
    }
    public static Integer divide(Integer a, Integer b) throws Exception{
       	try {
            return a / b;
        } catch (Exception e) {
                throw new Exception("divide: Impartire la zero"+e);				
        }
        
    }
    public static Integer mod(Integer a, Integer b) throws Exception{
       	try {
            // The remainder keeps the sign of the dividend, so -7%3 is -1 and 7%-3 is 1; a zero
            // divisor is reported the same way as in divide.
            return a % b;
        } catch (Exception e) {
                throw new Exception("mod: Impartire la zero"+e);				
        }
        
    } 
    /**
     * An exponent of zero or below never enters the loop, so the result is 1 for any base,
     * including intPow(0,0) and intPow(2,-1).
     */
    public static Integer intPow(Integer a, Integer b) throws Exception{
    	int i;
	int p;
    	try {
            p=1;
            i=b;
            int baza= i>0 ? a : 1;
            while(i>0){
                if((i&1)!=0) p=Math.multiplyExact(p,baza); // ArithmeticException la depasire
                if(i>1) baza=Math.multiplyExact(baza,baza); // patratul se foloseste doar daca mai sunt biti
                i >>=1;
            }
            return p;
        }catch (Exception e) {
                // Both the ArithmeticException from multiplyExact and the NullPointerException
                // from a null argument end up here, with the same prefix.
                throw new Exception("intPow: Depasire"+e);				
        }
    } 
    public static String toFpp(String infix){
        infix=infix.trim(); // elimina spatii inainte primului caracter si dupa ultimul caracter
        int i,p;
        char c;
        int varf=-1;
        String postfix="";
        // eval holds one # for each operand a real evaluation would have stacked. Emitting an
        // operator needs two operands and leaves one, so it drops one character, and a well-formed
        // input ends with exactly one.
        String eval="";
        String apeluri="";
        //TODO stringurile urmatoare se pot inlocui cu tabele
        String operatori="+-*/%^";
        // Priorities are compared as characters, so '3' for ^ ranks above '2' for * / %, which
        // ranks above '1' for + -.
        String priority="112223"; // ne intereseaza ordinea relativa
        String albe=" \t\n\r"; // spatii albe
        String alfabet="0123456789"+operatori+albe+"()";
        ArrayList<Character> stiva=new ArrayList<Character>(); // pt operatori
        ArrayList<String> operanzi=new ArrayList<String>(); // pt numere
        StringBuffer sb = new StringBuffer(infix);
        // elimin caracterele albe, verific caracterele interzise, prelucrez parantezele
        for(i=sb.length()-1;i>=0;i--){
            c=sb.charAt(i);
            if(alfabet.indexOf(c)==-1) return infix+"\nERROR caracter interzis!\n";
            if(albe.indexOf(c)>=0){sb.deleteCharAt(i);}
            char u=' ';
            if(i<sb.length()-1) u=sb.charAt(i+1);
            if(c=='('){
                if(u=='+') sb.deleteCharAt(i+1);
                else if(u=='-') sb.insert(i+1,'0'); // (-4^(65-70)) devine (0-4^(65-70))
            }
        }
        // prelucrez operatori initial
        if(sb.length()>0){
            if(sb.charAt(0)=='+') sb.deleteCharAt(0);
            else if(sb.charAt(0)=='-') sb.insert(0,'0');
        }
        while(sb.length()>0){
            c=sb.charAt(0);
            i=operatori.indexOf(c);
            if(Character.isDigit(c)){
                // identific numar
                for(i=0;i<sb.length() && Character.isDigit(sb.charAt(i));i++);
                postfix+="#"+sb.substring(0,i)+"|"; // "#nr|" exemplu: #15|
                eval+="#";
                sb.delete(0,i-1);
            }else if(i!=-1){
                // identific operator
                while(varf>=0){
                    p=operatori.indexOf(stiva.get(varf));
                    if(p<0 || priority.charAt(p)<priority.charAt(i)) break;
                    // This triggers for an operator with fewer than two operands before it, as in
                    // *2+3, where + finds * on the stack with only one operand.
                    p=eval.length(); if(p<2) return infix+"\nERROR operatori fara operanzi\n";
                    postfix+=stiva.get(varf);
                    eval=eval.substring(0,p-1);
                    stiva.remove(varf); varf--;
                }
                stiva.add(c);varf++;
            }else if(c=='('){
                stiva.add(c); varf++;
            }else if(c==')'){
                while(true) {
                    // An unmatched closing parenthesis, as in 2), empties the stack without
                    // finding a "(".
                    if(varf<0) return infix+"\nERROR paranteze incorecte!\n";
                    c = stiva.get(varf);
                    stiva.remove(varf); varf--;
                    if(c=='(') break;// daca c este '(' atunci am gasit partea stanga a parantezei
                    p=eval.length(); if(p<2) return infix+"\nERROR operatori fara operanzi\n";
                    postfix+=c;
                    eval=eval.substring(0,p-1);
                }
            }
            sb.deleteCharAt(0);
        }
        while(varf>=0){
            // Any "(" left on the stack after the input ends was never closed, as in (2+3.
            if(stiva.get(varf)=='(') return infix+"\nERROR paranteze incorecte!\n";
            // This is where 2+*3 fails: * consumes 2 and 3, leaving only one operand for +.
            p=eval.length(); if(p<2) return infix+"\nERROR operatori fara operanzi\n";
            eval=eval.substring(0,p-1);
            postfix+=stiva.get(varf);
            stiva.remove(varf); varf--;
        }
        // This check also rejects input with no number at all, such as an empty string or (),
        // because eval stays empty.
        if(eval.length()!=1) return infix+"\nERROR prea multi operanzi\n";
        // sintetizez apeluri ------------------------------------------
            sb=new StringBuffer(postfix);
            // p counts the fresh result numbers. Each # token is pushed in quotes; each operator
            // pops its right operand d and left operand s1, pushes the result name r and writes
            // one r=s1 op d line.
            p=0;
            while(sb.length()>0){
                c=sb.charAt(0);
                if(c=='#'){
                    i=sb.indexOf("|");
                    operanzi.add("\""+sb.substring(1,i)+"\"");
                    sb.delete(0,i+1);
                }else{ // operator
                    sb.deleteCharAt(0);
                    String d,s1,r; varf=operanzi.size()-1;
                    d=operanzi.get(varf); s1=operanzi.get(varf-1);
                    if(s1.charAt(0)=='"'&&d.charAt(0)=='"'){ // numar op numar => 1: numar
                        r=""+(p++);
                    }else if(s1.charAt(0)=='"'){ // numar op rez => 2: rez
                        r=d;
                    }else{ // rez op numar => 3: rez
                        r=s1;
                    }
                    operanzi.set(varf-1,r);
                    operanzi.remove(varf);
                    apeluri+=r+"="+s1+c+d+"\n";
                }
            }
            // The last name left is the final result, or a quoted literal such as "7" when the
            // input was a lone number; in that case no call lines come before it.
            apeluri+=operanzi.get(0)+"\n";
        return apeluri+postfix+"\n"+infix;
    }
}
