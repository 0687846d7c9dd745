/*
 * Exposes one shared Urls instance. Its getters build each web-service endpoint by appending a
 * script name to the base URL, and two further getters return constant strings.
 */
package tordania.eununca.br.network;

public final class Endpoints{

    public static final Endpoints.Urls urls=new Endpoints.Urls();


    public static final class Urls {

        /**
         * The private constructor makes the static urls field the only instance.
         */
        private Urls() {
        }

        /**
         * Every endpoint is built on this base, so changing it moves all of them. The system
         * property eununca.baseUrl replaces it.
         */
        private final String getBaseUrl() {
            return System.getProperty("eununca.baseUrl", "https://www.webservice.example/Arquivos/Webservices/Eununca/V1");
        }

        public final String getContactUrl() {
            return this.getBaseUrl() + "/contatoEununca.php";
        }

        public final String getPhrasesUrl() {
            return this.getBaseUrl() + "/recebeFrases.php";
        }

        /**
         * The string is returned exactly as stored, including its embedded newline. Nothing here
         * decodes it.
         */
        public final String getEncodedKey(){
            return "TTFtdHBuS0dvbzFBVGlrT0RiWGVSaTNXRHJQVzN4ckZ2a3ZIM1dyTUtoaWZXenB1dTF2MXA5amFL\n" +
                    "Y3BXOWJqeQ==";
        }

        public final String getSubjectKey(){
            return "PUXAASSUNTO";
        }


        public final String getVersionUrl() {
            return this.getBaseUrl() + "/puxaVersao.php";
        }


    }
}
